/*
 * Holds the settings for one world and turns them into a live Bukkit world through create().
 * Environment, type and difficulty are kept as strings that create() resolves with valueOf, so
 * each must exactly match a constant name of the matching Bukkit enum. The one-argument
 * constructor keeps the field defaults: NORMAL for all three strings, PvP, storm and structures
 * on, and spawn limits of 10 monsters, 20 animals and 5 ambients. Setters change only this object
 * and not a world that was already created.
 */
package de.sh99.universe.entity;

import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;

public class Verse {

    private String name;

    /**
     * Must be a World.Environment constant name such as "NETHER", or valueOf in create() throws
     * IllegalArgumentException.
     */
    private String environment = "NORMAL";

    private String type = "NORMAL";

    private String difficulty = "NORMAL";

    private boolean pvp = true;

    /**
     * Applied through setMonsterSpawnLimit only after the world exists.
     */
    private int monster = 10;

    private int animals = 20;

    private int ambients = 5;

    private boolean storm = true;

    private boolean structures = true;

    public Verse(String name) {
        this.name = name;
    }

    public Verse(String name, String environment, String type, String difficulty, boolean pvp, int monster, int animals, int ambients, boolean storm, boolean structures) {
        this.name = name;
        this.environment = environment;
        this.type = type;
        this.difficulty = difficulty;
        this.pvp = pvp;
        this.monster = monster;
        this.animals = animals;
        this.ambients = ambients;
        this.storm = storm;
        this.structures = structures;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isPvp() {
        return pvp;
    }

    public void setPvp(boolean pvp) {
        this.pvp = pvp;
    }

    public int getMonster() {
        return monster;
    }

    public void setMonster(int monster) {
        this.monster = monster;
    }

    public int getAnimals() {
        return animals;
    }

    public void setAnimals(int animals) {
        this.animals = animals;
    }

    public int getAmbients() {
        return ambients;
    }

    public void setAmbients(int ambients) {
        this.ambients = ambients;
    }

    public boolean isStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public boolean isStructures() {
        return structures;
    }

    public void setStructures(boolean structures) {
        this.structures = structures;
    }

    /**
     * Environment, type and structure generation can only be set on the WorldCreator before
     * createWorld, so they go first; PvP, spawn limits, storm and difficulty are then applied to
     * the resulting world. If createWorld returns null, null is returned and none of the later
     * settings are applied. Difficulty is parsed last, so an invalid difficulty string throws only
     * after the world has been created.
     */
    public World create() {

        WorldCreator worldCreator = new WorldCreator(getName());
        worldCreator.environment(World.Environment.valueOf(environment));
        worldCreator.type(WorldType.valueOf(type));
        worldCreator.generateStructures(structures);

        World world = worldCreator.createWorld();

        if(null == world) {
            return null;
        }

        world.setPVP(pvp);
        world.setMonsterSpawnLimit(monster);
        world.setAnimalSpawnLimit(animals);
        world.setAmbientSpawnLimit(ambients);
        world.setStorm(storm);
        world.setDifficulty(Difficulty.valueOf(difficulty));

        return world;
    }

}
