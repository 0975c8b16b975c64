/*
 * Builds an immutable map from domain strings to PublicSuffixType out of a trie encoded as text.
 * The map key is the domain string and the value is the node's terminator character. Each node is
 * a segment of characters stored reversed, followed by one terminator. A deque holds the reversed
 * segments from the root down to the current node. A node's domain is the join of those segments,
 * deepest first.
 */
package app.publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;

@GwtCompatible
public final class PublicSuffixParser {

    public static final Joiner joiner = Joiner.on("");

    public static ImmutableMap<String, PublicSuffixType> parseRules(CharSequence... charSeqRuleString) {
        String ruleString = joiner.join(charSeqRuleString);

        int cursor = 0;
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int length = ruleString.length();
        // Each top-level call consumes one root node with its whole subtree, so the cursor
        // advances past it.
        while (cursor < length) {
            cursor += parseRule(Queues.newArrayDeque(), ruleString, cursor, builder);
        }
        return builder.buildOrThrow();
    }

    // Reads one node of the encoded suffix trie and returns the number of characters consumed.
    public static int parseRule(
            ArrayDeque<StringBuilder> cursorDequeNode,
            String ruleString,
            int cursor,
            ImmutableMap.Builder<String, PublicSuffixType> builder) {
        char charAtC = '\0';
        int c = cursor;
        for (; c < ruleString.length(); c++) {
            charAtC = ruleString.charAt(c);
            if (charAtC == '&' || charAtC == '?' || charAtC == '!' || charAtC == ':' || charAtC == ',') {
                break;
            }
        }
        cursorDequeNode.push(new StringBuilder(ruleString.substring(cursor, c)).reverse());
        // Every terminator except & records an entry. For "ku&.oc,,", the root pushes "uk" and
        // records nothing. Its child pushes "co." and records "co.uk" under ','.
        if (charAtC == '!' || charAtC == '?' || charAtC == ':' || charAtC == ',') {
            String domain = joiner.join(cursorDequeNode);
            if (domain.length() > 0) {
                builder.put(domain, PublicSuffixType.fromCode(charAtC));
            }
        }
        int next = c + 1;
        // A node ending in ! : or & has children after it, while ? and , close the node at once.
        if (charAtC != '?' && charAtC != ',') {
            while (next < ruleString.length()) {
                next += parseRule(cursorDequeNode, ruleString, next, builder);
                // After a child returns, a ? or , at the cursor closes this parent. In the example
                // it closes the root, and the root reports 8 characters consumed.
                if (ruleString.charAt(next) == '?' || ruleString.charAt(next) == ',') {
                    next++;
                    break;
                }
            }
        }
        // Pops this node's segment so that sibling nodes join only their own ancestors.
        cursorDequeNode.pop();
        return next - cursor;
    }
}
