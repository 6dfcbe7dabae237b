/*
 * Holds the one FqName that NotPlatformDependentFilter checks member annotations against.
 */
package classdescriptor;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDependentNames {
	public static final FqName platformDependentName =
			new FqName("kotlin.internal.PlatformDependent");
}
