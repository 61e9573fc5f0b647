/*
 * One object that serves three callback roles, in which subject and payload take different types.
 * As a class visitor, subject is an AnnotationLoader and payload the list that annotations are
 * added to. On success, subject is a String and payload an ActionHandler registered on the
 * AdConfig argument. As a remote call, subject is the zzb request and payload the PendingIntent
 * passed to requestUpdates, with the TaskCompletionSource wrapped in TaskCallback and
 * CallbackAdapter. A field of the wrong type for the role in use makes its cast throw
 * ClassCastException.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import com.google.android.gms.common.api.internal.RemoteCall;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.location.zzb;

import java.util.ArrayList;

public final class PendingIntentRequest implements BinaryClass.Visitor, RemoteCall, Disposable {
    public Object subject;
    public final Object payload;

    public PendingIntentRequest(Object subject, Object payload) {
        this.subject = subject;
        this.payload = payload;
    }

    /**
     * subject stays null until it is assigned later, since the field is not final.
     */
    public PendingIntentRequest(RequestPayload packageName) {
        this.payload = packageName;
    }

    @Override
    public AnnotationArgumentCollector visitAnnotation(ClassId classId, SourceElement element) {
        return AnnotationLoader.createAnnotationVisitor((AnnotationLoader)this.subject, classId, element, (ArrayList)this.payload);
    }

    /**
     * Nothing needs finishing, because each annotation was already added to the payload list.
     */
    @Override
    public void visitEnd() {

    }


    @Override
    public void onSuccess(Object o1) {
        ((AdConfig)o1).register((String)this.subject, (ActionHandler)this.payload);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void accept(Object client, Object callback) throws RemoteException {
        TaskCompletionSource completionSource = (TaskCompletionSource) callback;
        ClientKey clientKey = ActivityClientBuilder.CLIENT_KEY;
        TaskCallback taskCallback = new TaskCallback(completionSource);

        ((ServiceInterface) ((GoogleClient) client).getService()).requestUpdates(
                (zzb) subject, (PendingIntent) payload,
                new CallbackAdapter(taskCallback));
    }
}
