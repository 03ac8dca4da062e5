// Stand-in for the outline helper that the release build's shrinker synthesized into androidx.activity
// (no public equivalent; named by MultiActionClickListener and TaskResultHandler): q replaces every match of
// pattern in input, with the null checks the Kotlin call sites carried.
package androidx.activity;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 {
    private e_2() {
    }

    public static String q(String pattern, String compileMessage, String input, String replacement, String replaceMessage) {
        Pattern compiled = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiled, compileMessage);
        String replaced = compiled.matcher(input).replaceAll(replacement);
        Intrinsics.checkNotNullExpressionValue(replaced, replaceMessage);
        return replaced;
    }
}
