// Stand-in for Minecraft's mutable text component: resolves its translation each time it is read.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	/** %s, %1$s and %% as the game's translations use them. */
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

	private final String literal;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private ChatFormatting color;

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	/**
	 * The game applies formatting to the style, so bold keeps the colour and only sets boldness;
	 * this stub stores any formatting as the colour.
	 */
	public MutableComponent withStyle(ChatFormatting formatting) {
		color = formatting;
		return this;
	}

	@Override
	public ChatFormatting color() {
		return color;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(literal, key, args);
		copy.siblings.addAll(siblings);
		copy.color = color;
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(key == null ? literal : format(Language.getInstance().getOrDefault(key, key)));
		for (Component sibling : siblings) {
			out.append(sibling.getString());
		}
		return out.toString();
	}

	/** A placeholder without a matching argument stays as written. */
	private String format(String pattern) {
		Matcher matcher = ARGUMENT.matcher(pattern);
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (matcher.find()) {
			String replacement;
			if (matcher.group(2).equals("%")) {
				replacement = "%";
			} else {
				int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
				replacement = index >= 0 && index < args.length ? text(args[index]) : matcher.group();
			}
			matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	private static String text(Object arg) {
		return arg instanceof Component component ? component.getString() : String.valueOf(arg);
	}

	@Override
	public String toString() {
		return getString();
	}
}
