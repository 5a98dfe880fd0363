// Stand-in for the Bukkit API: the settings of a world to load or create.
package org.bukkit;

public class WorldCreator {

    private final String name;

    private World.Environment environment = World.Environment.NORMAL;

    private WorldType type = WorldType.NORMAL;

    private boolean structures = true;

    public WorldCreator(String name) {
        this.name = name;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public WorldCreator generateStructures(boolean structures) {
        this.structures = structures;
        return this;
    }

    /**
     * Gives the loaded world of this name, else creates and loads one with these settings.
     *
     * @return World
     */
    public World createWorld() {
        World world = Bukkit.getWorld(this.name);
        if (null == world) {
            world = new World(this.name, this.environment, this.type, this.structures);
            Bukkit.getServer().addWorld(world);
        }
        return world;
    }
}
