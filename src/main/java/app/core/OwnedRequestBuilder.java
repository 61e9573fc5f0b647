/*
 * Builds a request carrying the stored tag and the owner's extras and network extras. The owner
 * itself is attached only when attachOwner is true; otherwise that slot is null.
 */
package app.core;

public final class OwnedRequestBuilder implements RequestFactory {

  public final boolean attachOwner;
  public final String tag;
  public final RequestOwner owner;

  public OwnedRequestBuilder(RequestOwner owner, String str, boolean z) {
    this.owner = owner;
    this.tag = str;
    this.attachOwner = z;
  }

  @Override
  public final BuiltRequest build() {
    RequestOwner owner = this.owner;
    // getClass() makes a null owner fail with NullPointerException before any builder is created.
    owner.getClass();
    RequestBuilder2 builder = new RequestBuilder2();
    builder.tag = this.tag;
    builder.owner = true != this.attachOwner ? null : owner;
    RequestSettings settings = owner.requestSettings;
    builder.extras = settings.extras;
    builder.networkExtras = settings.networkExtras;
    builder.initialized = true;
    return builder.build();
  }
}
