/*
 * Builds, once at class load, an insertion-ordered set of top-level ClassIdentifier values for six
 * annotation names. It also builds a separate identifier for AnnotationNames.repeatable. Because
 * typeNames is a LinkedHashSet, iterating it follows the order of the array below.
 */
package app.types.sets;

import annotations.AnnotationNames;

import arrays.ArrayUtils;

import names.ClassIdentifier;
import names.QualifiedName;

import java.util.LinkedHashSet;

public abstract class SupportedTypeSets {

    public static final LinkedHashSet typeNames;

    public static final ClassIdentifier defaultKey;

    static {
        QualifiedName[] supportedTypes = new QualifiedName[]{
                AnnotationNames.metadata,
                AnnotationNames.notNull,
                AnnotationNames.nullable,
                AnnotationNames.target,
                AnnotationNames.retention,
                AnnotationNames.documented
        };

        Iterable<QualifiedName> types = (Iterable) ArrayUtils.asList(supportedTypes);
        LinkedHashSet destination = new LinkedHashSet();

        for (QualifiedName element : types) {
            destination.add(ClassIdentifier.topLevel(element));
        }

        typeNames = destination;
        // repeatable is kept out of typeNames and exposed on its own as defaultKey.
        ClassIdentifier value = ClassIdentifier.topLevel(AnnotationNames.repeatable);
        defaultKey = value;
    }
}
