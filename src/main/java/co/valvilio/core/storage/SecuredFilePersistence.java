package co.valvilio.core.storage;

import co.valvilio.core.io.SecuredFile;
import co.valvilio.core.util.SerializeUtility;

/**
 * <p>Secured File persistence class. This can be used to store secured objects in the file system. The object
 * is serialized with {@link SerializeUtility} and kept in a {@link SecuredFile}.
 *
 * @param <T> The object type that will be persisted in the secured file.
 */
public class SecuredFilePersistence<T> extends BasePersistence<T> {

    /**
     * Create instance of the object
     *
     * @param location First argument passed to the {@link SecuredFile}.
     * @param name     Second argument passed to the {@link SecuredFile}.
     */
    public SecuredFilePersistence(String location, String name) {
        super(new SecuredFile(location, name), new SerializeUtility<T>());
    }
}
