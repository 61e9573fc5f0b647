/*
 * Builds a ResourceAccessor that loads and saves one model as a JSON text file named fileName in
 * fileDir. Loading chains four steps through QTry map and flatMap: find the file, read its text,
 * parse the JSON into RawModel, and apply the forward conversion to get a Model. Saving finds the
 * file, checks whether it exists, creates it if missing, applies the backward conversion,
 * serializes to JSON and writes the text. Both sides build the File and fetch the JSON parser
 * again on every call, so no file handle or parser is kept between calls.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class CacheStorageKt {
    /**
     * Only checks the arguments and builds the two functions here; no file is touched until one of
     * them is invoked.
     */
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(final File fileDir, final String fileName, final Conversion<RawModel, Model> conversion, final Class<RawModel> classType) {
        if (fileDir == null) {
            // checkNotNullParameter given null throws an exception naming the parameter, so each
            // throw null like this one is not reached.
            Intrinsics.checkNotNullParameter(null, "fileDir");
            throw null;
        }
        if (fileName == null) {
            Intrinsics.checkNotNullParameter(null, "fileName");
            throw null;
        }
        if (conversion == null) {
            Intrinsics.checkNotNullParameter(null, "conversion");
            throw null;
        }
        if (classType != null) {
            // get
            final class ModelReader extends Lambda<QTry<Model, ElnezoError>> implements Function0<QTry<Model, ElnezoError>> {
                ModelReader() {
                    super(0);
                }

                /**
                 * Reads the file afresh on every call; no loaded value is kept in this class.
                 */
                @Override
                public final QTry<Model, ElnezoError> invoke() {
                    final class FileLocator extends Lambda<File> implements Function0<File> {
                        FileLocator() {
                            super(0);
                        }

                        @Override
                        public final File invoke() {
                            return new File(fileDir, fileName);
                        }
                    }
                    final class RawModelParser extends Lambda<QTry<RawModel, ElnezoError>>
                            implements Function1<String, QTry<RawModel, ElnezoError>> {
                        RawModelParser() {
                            super(1);
                        }

                        @Override
                        public final QTry<RawModel, ElnezoError> invoke(String json) {
                            if (json == null) {
                                Intrinsics.checkNotNullParameter(null, "it");
                                throw null;
                            }
                            // classType tells the parser which RawModel class to build. The parser
                            // comes from EnvironmentKt.getCurrent() at each parse, so replacing
                            // the environment changes how later reads decode.
                            return ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForRaw().invoke())
                                    .fromJsonToObject(json, classType);
                        }
                    }
                    final class ModelConverter extends Lambda<Model> implements Function1<RawModel, Model> {
                        ModelConverter() {
                            super(1);
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public final Model invoke(RawModel rawModel) {
                            // The cast is unchecked, so nothing here verifies that the forward
                            // function returned a Model.
                            return (Model) conversion.getForward().invoke(rawModel);
                        }
                    }
                    // Data goes from the File to a String, then to a RawModel, then to a Model.
                    // flatMap joins the steps that return their own QTry, and map joins the plain
                    // conversion.
                    return QTry.Companion.catching$SDK_release(new FileLocator())
                            .flatMap(FileTextReader.INSTANCE).flatMap(new RawModelParser())
                            .map(new ModelConverter());
                }
            }
            // write
            final class ModelWriter extends Lambda<QTry<Unit, ElnezoError>> implements Function1<Model, QTry<Unit, ElnezoError>> {
                ModelWriter() {
                    super(1);
                }

                @Override
                public final QTry<Unit, ElnezoError> invoke(final Model model) {
                    final class FileLocator extends Lambda<File> implements Function0<File> {
                        FileLocator() {
                            super(0);
                        }

                        @Override
                        public final File invoke() {
                            return new File(fileDir, fileName);
                        }
                    }
                    final class ModelSerializer extends Lambda<QTry<Pair<? extends File, ? extends String>, ElnezoError>>
                            implements Function1<File, QTry<Pair<? extends File, ? extends String>, ElnezoError>> {
                        ModelSerializer() {
                            super(1);
                        }

                        @Override
                        public final QTry<Pair<? extends File, ? extends String>, ElnezoError> invoke(File file) {
                            if (file == null) {
                                Intrinsics.checkNotNullParameter(null, "file");
                                throw null;
                            }
                            // The backward conversion yields the RawModel form that the read side
                            // parses back with the same classType; the JSON text is then paired
                            // with the file for FileTextWriter.
                            return ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForRaw().invoke())
                                    .fromObjectToJson(conversion.getBackward().invoke(model), classType)
                                    .map(new TextWithFileMapper(file));
                        }
                    }
                    // Creation runs before conversion and serialization, so a file that was
                    // missing may already exist, empty, if those later steps fail.
                    return QTry.Companion.catching$SDK_release(new FileLocator())
                            .flatMap(FileExistenceChecker.INSTANCE).flatMap(FileCreator.INSTANCE)
                            .flatMap(new ModelSerializer())
                            .flatMap(FileTextWriter.INSTANCE);
                }
            }
            return new ResourceAccessor<>(new ModelReader(), new ModelWriter());
        }
        // Reached only when classType is null; the error names it modelClassType.
        Intrinsics.checkNotNullParameter(null, "modelClassType");
        throw null;
    }
}
