// Stand-in for the Bukkit API: a loaded world of the stand-in server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    /**
     * Each construction draws a new random id, whereas a Bukkit server reads a world's id back
     * from its folder when it loads the world again.
     */
    private final UUID uid = UUID.randomUUID();

    private final String name;

    private final Environment environment;

    private final WorldType worldType;

    private final boolean structures;

    private final Location spawnLocation = new Location(this);

    private Difficulty difficulty = Difficulty.NORMAL;

    private boolean pvp = true;

    private int monsterSpawnLimit = 70;

    private int animalSpawnLimit = 10;

    private int ambientSpawnLimit = 15;

    private boolean storm;

    World(String name, Environment environment, WorldType worldType, boolean structures) {
        this.name = name;
        this.environment = environment;
        this.worldType = worldType;
        this.structures = structures;
    }

    public UUID getUID() {
        return this.uid;
    }

    public String getName() {
        return this.name;
    }

    public Environment getEnvironment() {
        return this.environment;
    }

    public WorldType getWorldType() {
        return this.worldType;
    }

    public boolean canGenerateStructures() {
        return this.structures;
    }

    public Location getSpawnLocation() {
        return this.spawnLocation;
    }

    public Difficulty getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public boolean getPVP() {
        return this.pvp;
    }

    public void setPVP(boolean pvp) {
        this.pvp = pvp;
    }

    public int getMonsterSpawnLimit() {
        return this.monsterSpawnLimit;
    }

    /**
     * This stub stores any value, negative included; Bukkit falls back to the server-wide limit
     * for a negative one.
     */
    public void setMonsterSpawnLimit(int limit) {
        this.monsterSpawnLimit = limit;
    }

    public int getAnimalSpawnLimit() {
        return this.animalSpawnLimit;
    }

    public void setAnimalSpawnLimit(int limit) {
        this.animalSpawnLimit = limit;
    }

    public int getAmbientSpawnLimit() {
        return this.ambientSpawnLimit;
    }

    public void setAmbientSpawnLimit(int limit) {
        this.ambientSpawnLimit = limit;
    }

    public boolean hasStorm() {
        return this.storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    /**
     * Gives the online players who stand in this world.
     *
     * @return List<Player>
     */
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (this == player.getLocation().getWorld()) {
                players.add(player);
            }
        }
        return players;
    }
}
