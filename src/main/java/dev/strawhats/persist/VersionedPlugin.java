package dev.strawhats.persist;

public interface VersionedPlugin {

    /**
     * Register the supported Minecraft versions with addSupportedVersion.
     */
    void versionDeclarations();

    /**
     * Enable the parts that need a supported Minecraft version.
     */
    void onVersionedEnable();

    /**
     * Enable the parts that run on any Minecraft version.
     */
    void onUnversionedEnable();
}
