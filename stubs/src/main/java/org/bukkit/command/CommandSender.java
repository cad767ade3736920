// Stand-in for Paper's API: the console or a player.
package org.bukkit.command;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Server;

public class CommandSender {

    protected final Server server;
    private final String name;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints plain text to the server output instead of sending formatted text to the recipient.
     */
    public void sendRichMessage(String message) {
        server.print("[" + name + "] "
                + PlainTextComponentSerializer.plainText().serialize(MiniMessage.miniMessage().deserialize(message)));
    }
}
