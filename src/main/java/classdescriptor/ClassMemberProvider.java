/*
 * Supplies the supertypes, constructors, functions by name and nested class names of a class
 * descriptor. The nested EmptyClassMemberProvider answers each query with Kotlin's shared empty
 * list, so a class seen through it has no extra members.
 */
package classdescriptor;

import java.util.Collection;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ClassMemberProvider {

	Collection<KotlinType> getSupertypes(ClassDescriptor parentClass);

	Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor parentClass);

	Collection<SimpleFunctionDescriptor> getFunctions(Name name, ClassDescriptor parentClass);

	Collection<Name> getNestedClassNames(ClassDescriptor parentClass);

	final class EmptyClassMemberProvider implements ClassMemberProvider {

		/**
		 * One shared instance; the class holds no state, so every caller can use it.
		 */
		public static final EmptyClassMemberProvider instance = new EmptyClassMemberProvider();

		@Override
		public Collection<KotlinType> getSupertypes(ClassDescriptor parentClass) {
			// Throws if parentClass is null, reporting the parameter under the name
			// classDescriptor; otherwise the result is always empty.
			Intrinsics.checkNotNullParameter(parentClass, "classDescriptor");
			return EmptyList.INSTANCE;
		}

		@Override
		public Collection<ClassConstructorDescriptor> getConstructors(ClassDescriptor parentClass) {
			// Unlike the other three methods, no null check runs here, so any argument, null
			// included, yields the empty list.
			return EmptyList.INSTANCE;
		}

		@Override
		public Collection<SimpleFunctionDescriptor> getFunctions(Name name, ClassDescriptor parentClass) {
			Intrinsics.checkNotNullParameter(parentClass, "classDescriptor");
			return EmptyList.INSTANCE;
		}

		@Override
		public Collection<Name> getNestedClassNames(ClassDescriptor parentClass) {
			Intrinsics.checkNotNullParameter(parentClass, "classDescriptor");
			return EmptyList.INSTANCE;
		}
	}
}
