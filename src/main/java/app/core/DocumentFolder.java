/*
 * Lists a folder by querying its tree's children uri for document ids only. It then builds a
 * tree-based document uri for each id.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

/** A document inside a picked folder tree; its children are listed through the tree. */
public final class DocumentFolder extends DocumentNode {

    public DocumentFolder(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    public DocumentNode[] listChildren() {
        // The document id comes from this folder's own uri, and the children uri is built under
        // the same tree.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentNode> result = new ArrayList<>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(childrenUri,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, (android.os.Bundle) null, null);
            // A null cursor yields an empty array.
            while (c != null && c.moveToNext()) {
                result.add(new DocumentFolder(context, DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the normal and the failing path.
            if (c != null) {
                c.close();
            }
        }
        return result.toArray(new DocumentNode[0]);
    }
}
