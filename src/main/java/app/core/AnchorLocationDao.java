/*
 * Declares bulk access to anchor location entities: insert a list, fetch all of them, or clear
 * them all.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity;

import java.util.ArrayList;

public interface AnchorLocationDao {
    void clearAll();

    ArrayList getAll();

    void insertAll(ArrayList<AnchorLocationEntity> items);
}
