/*
 * Bukkit plugin that keeps an in-memory list of Verse objects mirroring worlds stored as top-level
 * sections of the plugin's config, and wires up the verse command and the GUI listener. The
 * overridden hooks from the persistence base class declare configs and supported versions.
 * onUnversionedEnable does the actual startup: it snapshots the configured default world into the
 * config, then rebuilds and creates a Verse for each stored section. Other classes then read and
 * change that list through getVerse, addVerse and getVerses, and read the two typed configurations
 * through their getters.
 */
package de.sh99.universe;

import de.sh99.universe.command.VerseCommand;
import de.sh99.universe.configuration.TranslationConfiguration;
import de.sh99.universe.configuration.UniverseConfiguration;
import de.sh99.universe.entity.Verse;
import de.sh99.universe.listener.VerseGuiListener;

import dev.strawhats.persist.PersistenceJavaPlugin;
import dev.strawhats.persist.PersistencePlugin;
import dev.strawhats.persist.VersionedPlugin;
import dev.strawhats.persist.configuration.PersistenceConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class Universim extends PersistenceJavaPlugin implements PersistencePlugin, VersionedPlugin {

    /**
     * Permission nodes that VerseCommand checks before each privileged subcommand; join has no
     * node.
     */
    public static final String PERMISSION_VERSE_ADD         = "universim.verse.add";
    public static final String PERMISSION_VERSE_LOAD        = "universim.verse.load";
    public static final String PERMISSION_VERSE_UNLOAD      = "universim.verse.unload";
    public static final String PERMISSION_VERSE_MANAGE      = "universim.verse.manage";
    public static final String PERMISSION_VERSE_SEND        = "universim.verse.send";

    /**
     * Loaded verses, assigned in onUnversionedEnable and so null before it runs; addVerse swaps in
     * a new list rather than editing this one, so a list obtained earlier from getVerses does not
     * see later additions.
     */
    private List<Verse> verses;

    /**
     * Typed view of universe.yml, fetched during enable; it supplies the default world name used
     * at startup and in tab completion.
     */
    private UniverseConfiguration universeConfig;
    private TranslationConfiguration transConfig;

    @Override
    public boolean needSql() {
        // All verse data lives in the YAML config, so no database is requested.
        return false;
    }

    @Override
    public void configDeclarations() {
        // Registers the three YAML files; onUnversionedEnable later looks the universe and
        // translation ones up by class, so those two must stay registered here.
        this.addConfig(new PersistenceConfiguration("/persist.yml", this));
        this.addConfig(new UniverseConfiguration("/universe.yml", this));
        this.addConfig(new TranslationConfiguration("/translation.yml", this));
    }

    @Override
    public Universim definePlugin() {
        return this;
    }

    @Override
    public void versionDeclarations() {
        // Server versions the plugin declares support for, 1.16 down to 1.9.
        this.addSupportedVersion("1.16");
        this.addSupportedVersion("1.15");
        this.addSupportedVersion("1.14");
        this.addSupportedVersion("1.13");
        this.addSupportedVersion("1.12");
        this.addSupportedVersion("1.11");
        this.addSupportedVersion("1.10");
        this.addSupportedVersion("1.9");
    }

    @Override
    public void onVersionedEnable() {
        // nothing to do at this moment here
    }

    @Override
    public void onUnversionedEnable() {
        // Writes the config to disk before reading it back.
        this.saveConfig();
        FileConfiguration config = this.getConfig();
        this.universeConfig = (UniverseConfiguration)this.getConfig(UniverseConfiguration.class);
        this.transConfig = (TranslationConfiguration)this.getConfig(TranslationConfiguration.class);
        // A fresh list on every enable, so a re-enable does not keep verses from an earlier run.
        this.verses = new ArrayList<>();
        VerseCommand verseCommand = new VerseCommand(this);
        // The empty path gives the root section, whose top-level keys are the world names.
        ConfigurationSection section = config.getConfigurationSection("");
        // Without a root section or a loaded default world there is nothing to build, so the
        // plugin disables itself and skips command and listener registration.
        if(null == section) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        World defWorld = Bukkit.getWorld(this.getUniverseConfig().getDefaultWorldName());
        if(null == defWorld) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Snapshot of the live default world's settings, with enums stored as their string names.
        Verse defVerse = new Verse(defWorld.getName(), defWorld.getEnvironment().toString(),
                defWorld.getWorldType().toString(), defWorld.getDifficulty().toString(),
                defWorld.getPVP(), defWorld.getMonsterSpawnLimit(), defWorld.getAnimalSpawnLimit(),
                defWorld.getAmbientSpawnLimit(), defWorld.hasStorm(), defWorld.canGenerateStructures());
        this.verses.add(defVerse);
        // Stores the snapshot under a section named after the world, e.g. world.pvp = true; the
        // key "diffculty" must match the spelling used by every reader here and in VerseCommand.
        this.getConfig().set(defVerse.getName() + ".name", defVerse.getName());
        this.getConfig().set(defVerse.getName() + ".type", defVerse.getType());
        this.getConfig().set(defVerse.getName() + ".environment", defVerse.getEnvironment());
        this.getConfig().set(defVerse.getName() + ".diffculty", defVerse.getDifficulty());
        this.getConfig().set(defVerse.getName() + ".monster", defVerse.getMonster());
        this.getConfig().set(defVerse.getName() + ".animals", defVerse.getAnimals());
        this.getConfig().set(defVerse.getName() + ".ambients", defVerse.getAmbients());
        this.getConfig().set(defVerse.getName() + ".pvp", defVerse.isPvp());
        this.getConfig().set(defVerse.getName() + ".storm", defVerse.isStorm());
        this.getConfig().set(defVerse.getName() + ".structures", defVerse.isStructures());
        // Saved again so the default world's section is on disk before the stored sections are
        // read.
        this.saveConfig();
        // Keys are read after the default section was set, so the default world's name is among
        // them along with each previously added world; each key's fields become a Verse whose
        // create() runs before it joins the list.
        for(String key : section.getKeys(false)) {
            // Missing values fall back to the config getters' defaults: null for strings, 0 for
            // ints, false for booleans.
            Verse verse = new Verse(config.getString(key + ".name"));
            verse.setType(config.getString(key + ".type"));
            verse.setEnvironment(config.getString(key + ".environment"));
            verse.setDifficulty(config.getString(key + ".diffculty"));
            verse.setMonster(config.getInt(key + ".monster"));
            verse.setAnimals(config.getInt(key + ".animals"));
            verse.setAmbients(config.getInt(key + ".ambients"));
            verse.setPvp(config.getBoolean(key + ".pvp"));
            verse.setStorm(config.getBoolean(key + ".storm"));
            verse.setStructures(config.getBoolean(key + ".structures"));
            verse.create();
            this.verses.add(verse);
        }
        // Registered only after all verses are built; getCommand returns null when "verse" is not
        // declared in plugin.yml.
        this.getCommand("verse").setExecutor(verseCommand);
        this.getCommand("verse").setTabCompleter(verseCommand);
        this.getServer().getPluginManager().registerEvents(new VerseGuiListener(this), this);
    }


    /**
     * Get the universe configuration.
     *
     * @return UniverseConfiguration
     */
    public UniverseConfiguration getUniverseConfig() {
        return this.universeConfig;
    }

    /**
     * Get the translation configuration.
     *
     * @return TranslationConfiguration
     */
    public TranslationConfiguration getTransConfig() {
        return this.transConfig;
    }

    /**
     * Get a list of available verses.
     *
     * @return List<Verse>
     */
    public List<Verse> getVerses() {
        // Returns the live list, not a copy; VerseCommand's unload removes from it directly.
        return this.verses;
    }

    /**
     * Rebuild the verse list with the given verse in place of any verse named like it.
     *
     * @param verse Verse
     */
    public void addVerse(Verse verse) {
        // Builds a new list that drops any verse with the same name and appends the given one at
        // the end, so names stay unique; e.g. [a, b] plus a new b gives [a, b'], and then adding c
        // gives [a, b', c].
        List<Verse> newVerseList = new ArrayList<>();
        for(Verse v : this.verses) {
            if(v.getName().equals(verse.getName())) continue;
            newVerseList.add(v);
        }
        newVerseList.add(verse);
        this.verses = newVerseList;
    }

    /**
     * Get a verse by its name.
     *
     * @param name String
     * @return Verse or null if none matches
     */
    public Verse getVerse(String name) {
        // Linear, case-sensitive name match; the first match wins.
        for(Verse v : this.verses) {
            if(v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }



}
