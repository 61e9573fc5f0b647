/*
 * Abstract request base that constructs its BinderStub2 parent with a null string.
 */
package app.core;

public abstract class BaseRequest2 extends BinderStub2 implements RequestInterface {
   public static final int FLAGS = 0;

   protected BaseRequest2() {
      super((String)null);
   }
}
