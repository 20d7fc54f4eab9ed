/*
 * Static helpers that turn their arguments into text or into small computed values for callers
 * elsewhere in the app; the class keeps no fields, so calls share no state. Most string methods
 * either append arguments, in order, to a StringBuilder the caller passes in and return that
 * builder's whole text, or start a fresh StringBuilder that the caller keeps extending. The concat
 * methods build the same kind of text with the + operator, which writes a null reference as "null"
 * and numbers in decimal. The remaining methods each wrap a short platform or library sequence:
 * integer and float arithmetic, a proto merge, a view lookup guarded by Kotlin null checks, and
 * popup and camera surface setup.
 */
package text.format;

import android.content.res.TypedArray;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.crypto.signing.AmountFormatter;
import com.king.zxing.ViewfinderView;
import com.umeng.commonsdk.debug.UMLogUtils;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.math.ec.ECFieldElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.meltanor.common.app.data.Token;

import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.jvm.internal.Reflection;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

public class StringHelper {
    /**
     * append returns the same builder, so the caller's builder gains value and suffix, and the
     * returned text keeps whatever it already held; a builder holding "n=" with 5 and ";" returns
     * "n=5;".
     */
    public static String appendIntThen(StringBuilder builder, int value, String suffix) {
        StringBuilder builder2 = builder.append(value);
        builder2.append(suffix);
        return builder2.toString();
    }

    public static String appendLongThen(StringBuilder builder, long value, String suffix) {
        StringBuilder builder2 = builder.append(value);
        builder2.append(suffix);
        return builder2.toString();
    }

    /**
     * The object is appended through String.valueOf, so a null value adds "null" rather than
     * throwing.
     */
    public static String appendObjectThen(StringBuilder builder, Object value, String suffix) {
        StringBuilder builder2 = builder.append(value);
        builder2.append(suffix);
        return builder2.toString();
    }


    public static String appendTwoStrings(StringBuilder builder, String prefix, String content) {
        StringBuilder builder2 = builder.append(prefix);
        builder2.append(content);
        return builder2.toString();
    }
    /**
     * The caller's builder is mutated as well, and the result is its entire content, not only a, b
     * and c.
     */
    public static String appendThreeStrings(StringBuilder builder, String a, String b, String c) {
        StringBuilder builder2 = builder.append(a);
        builder2.append(b);
        builder2.append(c);
        return builder2.toString();
    }
    /**
     * Starts an empty builder and adds one character, which the caller then keeps extending.
     */
    public static StringBuilder newBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

    /** Same as newBuilderWithString, as the generated toString methods call it. */
    public static StringBuilder newBuilder(String s) {
        return newBuilderWithString(s);
    }

    public static StringBuilder newBuilderWithString(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * For example, "w=", 3 and "px" give a builder holding "w=3px".
     */
    public static StringBuilder newBuilderWithIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * For example, "(", 1, ",", 2 and ")" give "(1,2)".
     */
    public static StringBuilder newBuilderWithTwoIntsAndStrings(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder newBuilderWithTwoStrings(String lhs, String rhs) {
        return new StringBuilder().append(lhs).append(rhs);
    }

    public static StringBuilder newBuilderWithThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The item is written with its own toString, or as "null" when absent.
     */
    public static StringBuilder newBuilderWithItem(String prefix, SimpleTypeMarker item, String suffix) {
        return new StringBuilder().append(prefix).append(item).append(suffix);
    }

    public static StringBuilder newBuilderWithContainer(String prefix, TypeConstructorMarker container, String suffix) {
        return new StringBuilder().append(prefix).append(container).append(suffix);
    }

    /**
     * Sums the three ints, rotates the bits left by weight and adds offset; 1, 2 and 3 with weight
     * 1 and offset 5 give 6, then 12, then 17.
     */
    public static int offsetSumWithLayout(int a, int b, int c, RIPEMD160Digest layoutProvider, int weight, int offset) {
        int total = a + b + c;
        return offset + Integer.rotateLeft(total, weight);
    }

    /**
     * Appends the Kotlin class object for the item's runtime class, not the item's own text.
     */
    public static String appendClassNameOfItem(SimpleTypeMarker item, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(item.getClass()));
        return builder.toString();
    }

    public static String appendClassNameOfContainer(TypeConstructorMarker container, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(container.getClass()));
        return builder.toString();
    }

    /**
     * The parser's position description text is added ahead of the suffix.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        String position = parser.getPositionDescription();
        StringBuilder appended = builder.append(position);
        appended.append(suffix);
        return appended.toString();
    }

    /**
     * With 3 and 5, weight 2 and extra 1, the sum 8 rotates to 32 and the result is 33; bits
     * shifted past the top wrap to the low end, and a weight of 0 leaves the sum unchanged.
     */
    public static int offsetPlus(int first, int second, RIPEMD160Digest measurer, int weight, int extra) {
        int sum = first + second;
        int offset = Integer.rotateLeft(sum, weight);
        return extra + offset;
    }

    public static String appendTokenSymbol(Token token, StringBuilder builder) {
        String symbol = token.getSymbol();
        builder.append(symbol);
        return builder.toString();
    }

    /**
     * Builds from first, then applies second through mergeFrom before buildPartial builds the result; the argument
     * order is kept as written.
     */
    public static ProtoBuf.Type mergeProtoMessages(ProtoBuf.Type first, ProtoBuf.Type second) {
        ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(first);
        builder.mergeFrom(second);
        // buildPartial does not check for required fields the way build does, so an incomplete
        // merged message is returned instead of throwing.
        return builder.buildPartial();
    }

    /**
     * Computed as a*b + c + d in long arithmetic, which wraps on overflow; 3, 4, 5 and 6 give 23.
     */
    public static long multiplyAddLongs(long a, long b, long c, long d) {
        long product = a*b;
        long sum = product + c;
        return sum + d;
    }

    /**
     * The result is first squared plus second plus third, all in the field's own arithmetic.
     */
    public static ECFieldElement chainAddExpressions(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        return first.square().add(second).add(third);
    }

    /**
     * getName has no "class " prefix, unlike concatClassName; nothing is returned, so the caller
     * reads the builder it passed.
     */
    public static void appendClassNameTo(Class clazz, StringBuilder builder, String after) {
        builder.append(clazz.getName());
        builder.append(after);
    }

    public static void logError(String msg, Throwable t, String tag) {
        // The throwable is joined to msg by string concatenation, so the log entry carries only
        // its toString text.
        Log.e(tag, msg + t);
    }

    public static void appendCharBetween(StringBuilder builder, String prefix, char middle, String suffix) {
        builder.append(prefix);
        builder.append(middle);
        builder.append(suffix);
    }

    /**
     * The four formatting arguments go to AppUtils.formatRoundedDefault unchanged; its text and
     * then the suffix character are added to the builder.
     */
    public static void appendRoundedDecimal(BigDecimal value, int decimalPlaces, RoundingMode rounding, int precision, StringBuilder builder, char suffix) {
        String formatted = AppUtils.formatRoundedDefault(value, decimalPlaces, rounding, precision);
        builder.append(formatted);
        builder.append(suffix);
    }

    /**
     * Computed as offset + (base - factor) * scale; base 10, factor 4, scale 2 and offset 1 give
     * 13.
     */
    public static float scaleOffset(float base, float factor, float scale, float offset) {
        float adjusted = base - factor;
        float scaled = adjusted * scale;
        return offset + scaled;
    }

    public static void appendTokenSymbolAndChar(Token symbolProvider, StringBuilder builder, char suffix) {
        String symbol = symbolProvider.getSymbol();
        builder.append(symbol);
        builder.append(suffix);
    }

    /**
     * The character named leading is appended after the formatted amount, and suffix follows it.
     */
    public static void appendRoundedAndSuffix(AmountFormatter formatter, BigDecimal value, StringBuilder builder, char leading, String suffix) {
        String formatted = formatter.format(value);
        builder.append(formatted);
        builder.append(leading);
        builder.append(suffix);
    }

    public static String concatIntSuffix(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntWithSeparator(String first, int middle, String last) {
        String prefix = first + middle;
        return prefix + last;
    }

    /**
     * Int addition wraps on overflow instead of failing.
     */
    public static int sumInts(int a, int b, int c, int d) {
        int sum = a + b + c;
        return sum + d;
    }

    /**
     * For example, "a", 1, "b" and 2 give "a1b2".
     */
    public static String concatStringIntPair(String left, int middle, String right, int value) {
        String prefix = left + middle;
        prefix = prefix + right;
        return prefix + value;
    }

    /**
     * The pieces appear in argument order; "x", 1, "y", 2 and "z" give "x1y2z".
     */
    public static String concatMixedValues(String start, int mid, String more, int something, String end) {
        String prefix = start + mid;
        String withMore = prefix + more;
        withMore = withMore + something;
        return withMore + end;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatStateHolder(String prefix, Fragment state, String suffix) {
        String withState = prefix + state;
        return withState + suffix;
    }

    /**
     * Class.toString adds a "class " or "interface " prefix, so String.class yields "class
     * java.lang.String".
     */
    public static String concatClassName(String prefix, Class clazz) {
        return prefix + clazz;
    }

    public static String concatClassNameWithSuffix(String prefix, Class clazz, String suffix) {
        String withClass = prefix + clazz;
        return withClass + suffix;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        String ab = a + b;
        return ab + c;
    }

    public static String appendUrl(String url, StringBuilder builder) {
        // The url is first replaced by the result of UMLogUtils.makeUrl, and only that result is
        // appended.
        url = UMLogUtils.makeUrl(url);
        builder.append(url);
        return builder.toString();
    }

    public static float getDimensionPx(ViewfinderView view, int unit, float value, TypedArray array, int index) {
        // The view's display metrics convert value from the given unit into pixels; 16 in
        // density-independent units at density 2 gives 32.
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(unit, value, metrics);
        // The converted pixels are only the fallback, used when the attribute at index has no
        // value.
        return array.getDimension(index, px);
    }

    public static String appendSimpleNamePair(Class clazz, StringBuilder builder, String middle, String last) {
        // The simple name is written twice with middle between them, so String with "/" and "."
        // adds "String/String."; anonymous classes have an empty simple name.
        String name = clazz.getSimpleName();
        builder.append(name);
        name = clazz.getSimpleName();
        builder.append(middle);
        builder.append(name);
        builder.append(last);
        return builder.toString();
    }

    /**
     * The result of get is passed to checkNotNullExpressionValue with the message before being returned as a primitive
     * boolean.
     */
    public static boolean getBooleanOrThrow(kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags.BooleanFlagField provider, int id, String message) {
        Boolean result = provider.get(id);
        // A null flag value throws NullPointerException carrying the message here, before the
        // unboxing on return is reached.
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    /**
     * The entry is stored in the list first; the returned SurfaceConfig is a new object built from config and
     * source, not the entry that was added.
     */
    public static SurfaceConfig addAndCreateSessionEntry(List entries, SurfaceConfig entry, SurfaceConfig.ConfigType config, SurfaceConfig.ConfigSize source) {
        entries.add(entry);
        return SurfaceConfig.create(config, source);
    }

    /**
     * The root is passed to checkNotNullParameter with message before the lookup, and the found view is passed to
     * checkNotNullExpressionValue with error, so both values go through those calls before the view is returned.
     */
    public static View findViewOrThrow(View root, String message, int id, String error) {
        Intrinsics.checkNotNullParameter(root, message);
        View view = root.findViewById(id);
        // findViewById returns null when no view in the tree has the id, and this check turns that
        // into a NullPointerException carrying error.
        Intrinsics.checkNotNullExpressionValue(view, error);
        return view;
    }

    /**
     * Both lists grow by one element each; the returned SurfaceCombination is newly created and is not the state
     * just added.
     */
    public static SurfaceCombination addToListsAndCreateRecord(List entries, SurfaceConfig entry, ArrayList states, SurfaceCombination state) {
        entries.add(entry);
        states.add(state);
        return new SurfaceCombination();
    }

    public static boolean isEnabledFlag(KPropertyImpl.Accessor request) {
        // The result is true when the property's declared type is nullable.
        return TypeUtils.isNullableType(request.getProperty().getDescriptor().getType());
    }

    /**
     * The focusable flag is set by the constructor, and outsideTouchable sets whether touches
     * outside the window are handled by it.
     */
    public static PopupWindow createPopupWindow(View contentView, int width, int height, boolean focusable, boolean outsideTouchable) {
        PopupWindow window = new PopupWindow(contentView, width, height, focusable);
        window.setOutsideTouchable(outsideTouchable);
        return window;
    }

    public static String appendClassNameFor(Class clazz, StringBuilder builder) {
        // getName writes nested classes with a "$" separator, for example "java.util.Map$Entry".
        String name = clazz.getName();
        builder.append(name);
        return builder.toString();
    }

    public static String appendClassNameWith(Class clazz, StringBuilder builder, String suffix) {
        String name = clazz.getName();
        builder.append(name);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatType(String suffix, Type type) {
        // Despite its name, suffix is placed before the type's text.
        return suffix + type;
    }
}
