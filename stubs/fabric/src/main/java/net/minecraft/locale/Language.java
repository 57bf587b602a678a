// Stand-in for Minecraft (Fabric): the en_us language, read from assets/<namespace>/lang/en_us.json on the classpath;
// %s, %d and %1$s take the arguments, and an unknown key reads as the key.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;

public final class Language {
    /**
     * Accepts %d as well as %s and %%. The game's translatable text accepts only %s and %%, and
     * treats any other format letter as an error.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private Language() {
    }

    public static void load(Collection<String> namespaces) throws IOException {
        for (String namespace : namespaces) {
            String path = "assets/" + namespace + "/lang/en_us.json";
            for (URL url : Collections.list(Language.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
    }

    public static String translate(String key, Object[] args) {
        String pattern = TRANSLATIONS.get(key);
        if (pattern == null) {
            return key;
        }
        Matcher matcher = ARGUMENT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (!matcher.group(2).equals("%")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
