/*
 * Decides whether a function member of a class is kept. One filter keeps every member; the other
 * drops members carrying the annotation named in PlatformDependentNames.
 */
package classdescriptor;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;

import kotlin.jvm.internal.Intrinsics;

public interface MemberFilter {

	boolean accept(ClassDescriptor parentClass, SimpleFunctionDescriptor member);

	final class AlwaysAcceptFilter implements MemberFilter {

		public static final AlwaysAcceptFilter instance = new AlwaysAcceptFilter();

		@Override
		public boolean accept(ClassDescriptor classDescriptor, SimpleFunctionDescriptor descriptor) {
			// Only the class argument is null-checked; the member is never read, so a null member
			// is accepted.
			Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
			return true;
		}
	}

	final class NotPlatformDependentFilter implements MemberFilter {
		public static final NotPlatformDependentFilter instance = new NotPlatformDependentFilter();

		/* Rejects members annotated with kotlin.internal.PlatformDependent. */
		@Override
		public boolean accept(ClassDescriptor classDescriptor, SimpleFunctionDescriptor descriptor) {
			Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
			// A null member throws NullPointerException here, since its annotations are read
			// without a check.
			return !descriptor.getAnnotations().hasAnnotation(PlatformDependentNames.platformDependentName);
		}
	}
}
