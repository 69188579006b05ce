// Stand-in for Brigadier (no registry here serves it): the command tree and its executor.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

	public CommandDispatcher() {
	}

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return root.getChild(node.getName());
	}

	public CommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		String trimmed = input.trim();
		// Leading spaces and runs of spaces are accepted in this stub, whereas Brigadier expects
		// exactly one space between words and fails on extra ones.
		String[] words = trimmed.isEmpty() ? new String[0] : trimmed.split(" +");
		if (words.length == 0) {
			throw new CommandSyntaxException("Unknown command: " + trimmed, true);
		}
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = root;
		for (String word : words) {
			CommandNode<S> next = node.getChild(word);
			CommandSyntaxException error = null;
			if (next == null || next.getType() != null || !next.canUse(source)) {
				next = null;
				for (CommandNode<S> child : node.getChildren()) {
					if (child.getType() == null || !child.canUse(source)) {
						continue;
					}
					try {
						arguments.put(child.getName(), child.getType().parse(word));
						next = child;
						break;
					} catch (CommandSyntaxException e) {
						if (error == null) {
							error = e;
						}
					}
				}
			}
			if (next == null) {
				if (error != null) {
					throw error;
				}
				throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word, true);
			}
			node = next;
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input, false);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
