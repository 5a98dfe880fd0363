/*
 * Empty marker interface; PersistenceJavaPlugin keys registered configurations by their runtime
 * class.
 */
package dev.strawhats.persist.configuration;

public interface Configuration {
}
