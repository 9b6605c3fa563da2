/*
 * Package fragment for built-in declarations that hands every constructor argument to its
 * superclass and only adds a readable description.
 */
package builtins;

import descriptors.BuiltinsFragment;
import descriptors.FragmentFinder;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;

import modules.Module;

import sources.SourceInfo;

import storage.Storage;

public final class BuiltinsPackageFragment
        extends kotlin.reflect.jvm.internal.impl.serialization.deserialization.c_2
        implements BuiltinsFragment {
    public BuiltinsPackageFragment(Storage storageManager, Module module, FragmentFinder finder,
                                   ProtoBuf$PackageFragment proto, SourceInfo containerSource) {
        super(storageManager, module, finder, proto, containerSource);
    }

    @Override
    public final String toString() {
        // The description is built from the inherited field g and from the result of a_2.j applied
        // to this fragment.
        return "builtins package fragment for "
                + g + " from " + kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a_2.j(this);
    }
}
