// Stand-in for the Bukkit API: the item materials that Universim shows.
package org.bukkit;

public enum Material {
    ANVIL, BARRIER, BEDROCK, BUCKET, DIAMOND_SWORD, DIRT, EMERALD, GLASS, GRASS, IRON_SWORD, LAVA_BUCKET,
    MILK_BUCKET, NETHERRACK, PAPER, RABBIT_HIDE, ROTTEN_FLESH, STONE, STRING, TNT, TORCH, WATER_BUCKET
}
