package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.parsing.JsonParser;

import java.io.File;

import o.c86;
import o.j96;
import o.na6;
import o.oa6;
import o.u96;
import o.w76;

public final class CacheStorageKt {
    /**
     * Returns a ResourceAccessor whose reader and writer both use fileName inside fileDir. The
     * file holds JSON shaped as RawModel, and conversion maps it to Model on read and back on
     * write. A null argument ends in a throw.
     */
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(final File fileDir, final String fileName, final Conversion<RawModel, Model> conversion, final Class<RawModel> classType) {
        if (fileDir == null) {
            na6.ʼ("fileDir");
            throw null;
        }
        if (fileName == null) {
            na6.ʼ("fileName");
            throw null;
        }
        if (conversion == null) {
            na6.ʼ("conversion");
            throw null;
        }
        // classType is checked last. If it is null, control falls to the throw after this block.
        if (classType != null) {
            // get
            final class ModelReader extends oa6<QTry<Model, ElnezoError>> implements j96<QTry<Model, ElnezoError>> {
                ModelReader() {
                    super(0);
                }

                /**
                 * Each read rebuilds the File, then reads the text, parses it and converts
                 * forward, in that order. Each step runs on the previous result, so a missing file
                 * stops the chain at the read.
                 */
                @Override
                public final QTry<Model, ElnezoError> invoke() {
                    final class FileLocator extends oa6<File> implements j96<File> {
                        FileLocator() {
                            super(0);
                        }

                        @Override
                        public final File invoke() {
                            return new File(fileDir, fileName);
                        }
                    }
                    final class RawModelParser extends oa6<QTry<RawModel, ElnezoError>>
                            implements u96<String, QTry<RawModel, ElnezoError>> {
                        RawModelParser() {
                            super(1);
                        }

                        @Override
                        public final QTry<RawModel, ElnezoError> invoke(String json) {
                            if (json == null) {
                                na6.ʼ("it");
                                throw null;
                            }
                            // The parser is fetched from the current environment on every call.
                            return ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForRaw().invoke())
                                    .fromJsonToObject(json, classType);
                        }
                    }
                    final class ModelConverter extends oa6<Model> implements u96<RawModel, Model> {
                        ModelConverter() {
                            super(1);
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public final Model invoke(RawModel rawModel) {
                            // The cast is unchecked, so the forward result is not verified as
                            // Model here.
                            return (Model) conversion.getForward().invoke(rawModel);
                        }
                    }
                    return QTry.Companion_2.catching$SDK_release(new FileLocator())
                            .flatMap(FileTextReader.INSTANCE).flatMap(new RawModelParser())
                            .map(new ModelConverter());
                }
            }
            // write
            final class ModelWriter extends oa6<QTry<c86, ElnezoError>> implements u96<Model, QTry<c86, ElnezoError>> {
                ModelWriter() {
                    super(1);
                }

                /**
                 * Order: locate, check existence, create only if absent, serialize, write.
                 * Creation comes before serialization, so a serialization failure can leave a new
                 * empty file.
                 */
                @Override
                public final QTry<c86, ElnezoError> invoke(final Model model) {
                    final class FileLocator extends oa6<File> implements j96<File> {
                        FileLocator() {
                            super(0);
                        }

                        @Override
                        public final File invoke() {
                            return new File(fileDir, fileName);
                        }
                    }
                    final class ModelSerializer extends oa6<QTry<w76<? extends File, ? extends String>, ElnezoError>>
                            implements u96<File, QTry<w76<? extends File, ? extends String>, ElnezoError>> {
                        ModelSerializer() {
                            super(1);
                        }

                        @Override
                        public final QTry<w76<? extends File, ? extends String>, ElnezoError> invoke(File file) {
                            if (file == null) {
                                na6.ʼ("file");
                                throw null;
                            }
                            // The object is serialized against classType, the type the reader
                            // parses into.
                            return ((JsonParser) EnvironmentKt.getCurrent().getJsonParserForRaw().invoke())
                                    .fromObjectToJson(conversion.getBackward().invoke(model), classType)
                                    .map(new TextWithFileMapper(file));
                        }
                    }
                    return QTry.Companion_2.catching$SDK_release(new FileLocator())
                            .flatMap(FileExistenceChecker.INSTANCE).flatMap(FileCreator.INSTANCE)
                            .flatMap(new ModelSerializer())
                            .flatMap(FileTextWriter.INSTANCE);
                }
            }
            // Both closures capture the same fileDir and fileName, so reader and writer always
            // address one file.
            return new ResourceAccessor<>(new ModelReader(), new ModelWriter());
        }
        na6.ʼ("modelClassType");
        throw null;
    }
}
