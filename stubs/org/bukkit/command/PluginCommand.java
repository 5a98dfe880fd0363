// Stand-in for the Bukkit API: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    /**
     * Hands the command on to its executor.
     *
     * @return what the executor answers
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return this.executor.onCommand(sender, this, label, args);
    }

    /**
     * Asks the tab completer, if any, for completions.
     *
     * @return List<String>
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (null == this.tabCompleter) {
            return new ArrayList<>();
        }
        return this.tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
