/*
 * Finds class descriptors by ClassId, lists all classes in a package, and answers whether a
 * package holds a class with a given simple name.
 */
package classdescriptor;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassLookup {
	ClassDescriptor resolveClass(ClassId classId);

	Collection<ClassDescriptor> getClassesInPackage(FqName packageName);

	boolean containsClass(FqName packageName, Name className);
}
