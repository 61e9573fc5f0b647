/*
 * Keyed contract for dispatching with a coroutine continuation and building an okhttp Request;
 * RequestDispatcherCreator supplies one shared factory instance.
 */
package app.core;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import okhttp3.Request;

public interface RequestDispatcher extends Key{
	
	public final class RequestDispatcherCreator implements Factory<RequestDispatcher>{

		public static final RequestDispatcherCreator INSTANCE = new RequestDispatcherCreator();
		
	}
	
   
   void dispatch(Continuation<?> continuation);

   Request createRequest(ContinuationImpl continuation);
}
