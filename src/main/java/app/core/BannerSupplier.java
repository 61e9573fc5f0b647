package app.core;

public final class BannerSupplier implements Supplier {
    @Override
    public final Object getBanner() {
        return AdFormat.BANNER;
    }
}
