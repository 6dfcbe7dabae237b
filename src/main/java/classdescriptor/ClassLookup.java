package classdescriptor;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.a_2;
import kotlin.reflect.jvm.internal.impl.name.f_2;

/**
 * Resolves one class by its id, or lists or tests classes within a package.
 */
public interface ClassLookup {
	ClassDescriptor resolveClass(a_2 classId);

	Collection<ClassDescriptor> getClassesInPackage(FqName packageName);

	boolean containsClass(FqName packageName, f_2 className);
}
