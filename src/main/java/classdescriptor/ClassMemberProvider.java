package classdescriptor;

import java.util.Collection;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.a0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.c_2;
import kotlin.reflect.jvm.internal.impl.name.f_2;
import kotlin.reflect.jvm.internal.impl.types.s_2;

/**
 * Supplies a class's supertypes, constructors, functions by name and nested class names.
 */
public interface ClassMemberProvider {

	Collection<s_2> getSupertypes(ClassDescriptor parentClass);

	Collection<c_2> getConstructors(ClassDescriptor parentClass);

	Collection<a0_2> getFunctions(f_2 name, ClassDescriptor parentClass);

	Collection<f_2> getNestedClassNames(ClassDescriptor parentClass);

	/**
	 * Shared stateless instance; every lookup returns the shared EmptyList, so no class gets any
	 * members.
	 */
	final class EmptyClassMemberProvider implements ClassMemberProvider {

		public static final EmptyClassMemberProvider instance = new EmptyClassMemberProvider();

		@Override
		public Collection<s_2> getSupertypes(ClassDescriptor parentClass) {
			v4.f_2.g(parentClass, "classDescriptor");
			return EmptyList.INSTANCE;
		}

		/**
		 * Unlike the other methods here, no call is made on parentClass first.
		 */
		@Override
		public Collection<c_2> getConstructors(ClassDescriptor parentClass) {
			return EmptyList.INSTANCE;
		}

		@Override
		public Collection<a0_2> getFunctions(f_2 name, ClassDescriptor parentClass) {
			v4.f_2.g(parentClass, "classDescriptor");
			return EmptyList.INSTANCE;
		}

		@Override
		public Collection<f_2> getNestedClassNames(ClassDescriptor parentClass) {
			v4.f_2.g(parentClass, "classDescriptor");
			return EmptyList.INSTANCE;
		}
	}
}
