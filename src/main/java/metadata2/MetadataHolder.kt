/*
 * Groups nullable references, two names and two flags as public mutable fields, and can produce a
 * shallow copy of them.
 */
package metadata2

import kotlin.jvm.internal.q_2

open class MetadataHolder : Cloneable {
    @JvmField
    var classRef: q_2? = null
    @JvmField
    var moduleName: String? = null
    @JvmField
    var packageInfo: PackageInfo? = null
    @JvmField
    var versionTable: VersionTable? = null
    @JvmField
    var typeTable: DownloadedThemeAdapter? = null
    @JvmField
    var flagged: Boolean = false
    @JvmField
    var strictMode: Boolean = false
    @JvmField
    var sourceName: String? = null

    /**
     * Object.clone copies field values only, so the copy and the original share each referenced
     * object.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
