// Start example for the stand-in server: starts it in a folder (default target/server), loads the
// plug-in and reads lines from standard input: "join NAME", "op NAME", "NAME /verse ...",
// "NAME give MATERIAL", "NAME click SLOT [right] [shift]", "NAME drag", "NAME tab verse ...", a command
// line run as the console, and "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Launcher {

    private Launcher() {
    }

    /**
     * Runs the stand-in server until "stop" or the end of the input.
     *
     * @param args the server's folder, optional
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"));
        JavaPlugin plugin = server.loadPlugin();
        System.out.println(plugin.getName() + (plugin.isEnabled() ? " is enabled." : " is disabled."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); null != line && !line.trim().equals("stop"); line = input.readLine()) {
            String[] words = line.trim().split(" +");
            Player player = server.getPlayer(words[0]);
            try {
                if (words.length == 2 && words[0].equals("join")) {
                    server.join(words[1]);
                    System.out.println(words[1] + " joined the game.");
                } else if (words.length == 2 && words[0].equals("op") && null != server.getPlayer(words[1])) {
                    server.getPlayer(words[1]).setOp(true);
                } else if (null == player || words.length < 2) {
                    if (!line.trim().isEmpty()) {
                        server.dispatchCommand(server.getConsoleSender(), line);
                    }
                } else {
                    act(server, player, line.replaceFirst("^\\s*\\S+\\s+", ""), words);
                    show(player);
                }
            } catch (RuntimeException e) {
                System.out.println("An internal error occurred: " + e);
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private static void act(Server server, Player player, String rest, String[] words) {
        if (words[1].equals("click") && words.length > 2) {
            boolean cancelled = server.click(player, Integer.parseInt(words[2]),
                    rest.contains("right"), rest.contains("shift")).isCancelled();
            System.out.println(cancelled ? "The click was cancelled." : "The click went through.");
        } else if (words[1].equals("give") && words.length > 2) {
            player.getInventory().addItem(new ItemStack(Material.valueOf(words[2]), 1));
        } else if (words[1].equals("drag")) {
            boolean cancelled = server.drag(player).isCancelled();
            System.out.println(cancelled ? "The drag was cancelled." : "The drag went through.");
        } else if (words[1].equals("tab")) {
            System.out.println(server.tabComplete(player, rest.replaceFirst("^tab\\s+", "")));
        } else {
            server.dispatchCommand(player, rest);
        }
    }

    private static void show(Player player) {
        InventoryView view = player.getOpenInventory();
        System.out.println(player.getName() + " sees: " + view.getTitle());
        int first = 0;
        for (Inventory inventory : new Inventory[] {view.getTopInventory(), view.getBottomInventory()}) {
            for (int slot = 0; null != inventory && slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (null != item) {
                    System.out.println("  " + (first + slot) + ": " + item.getType() + " "
                            + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
                }
            }
            first = view.getTopInventory().getSize();
        }
    }
}
