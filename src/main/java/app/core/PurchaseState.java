/*
 * Mutable holder for purchase items, a pending flag, a marker listener and a client, plus a
 * Request built from a Builder that holds a product and its type.
 */
package app.core;

import java.util.ArrayList;

public final class PurchaseState {
    public ArrayList items;
    public boolean hasPending;
    public Marker listener;
    public BillingUtils client;

    public static final class Marker {
    }

    public static final class Request {
        public final String productType;
        public final ProductDetails product;

        /**
         * The Builder fields are copied once, so later changes to the Builder do not reach this
         * Request.
         */
        public Request(Builder builder) {
            this.product = builder.product;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public ProductDetails product;
            public String productType;
        }
    }

}
