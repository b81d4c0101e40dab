/*
 * Bundles shared constant instances, a set of small interface methods whose behaviour depends on
 * an int type code, two composer-driven rendering routines, a cached text-field color set, JSON
 * parsers and a JSON-over-HTTP client. The rendering routines record which arguments changed in
 * packed bit words, run their body only when composer.P allows it, and register an hs0 or is0 in
 * the scope returned by composer.r(). cachedTheme keeps its result in the tk holder's c0 field,
 * which both theme methods read through. fetchDevices, fetchServers and fetchVpnProfile each call
 * executeApiDefaults with mask 8, which clears the body before executeApi sends the request, and
 * then parse the returned text with org.json.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a holder of static instances and, through the type field, as the value object
 * behind several of them; d and toString are the only members here that read type.
 */
public final class Alignment3 implements kq, rd0, lh,
        a11, c91, ob1, bg {

    /**
     * In the names the first constructor argument pairs -1, 0 and 1 with left, center and right,
     * and the second pairs them with top, center and bottom.
     */
    public static final nf TOP_LEFT_ALIGNMENT      = new nf(-1f, -1f);
    public static final nf TOP_CENTER_ALIGNMENT    = new nf(0f,  -1f);
    public static final nf TOP_RIGHT_ALIGNMENT     = new nf(1f,  -1f);
    public static final nf CENTER_LEFT_ALIGNMENT   = new nf(-1f,  0f);
    public static final nf CENTER_ALIGNMENT        = new nf(0f,   0f);
    public static final nf CENTER_RIGHT_ALIGNMENT  = new nf(1f,   0f);
    public static final nf BOTTOM_LEFT_ALIGNMENT   = new nf(-1f,  1f);
    public static final nf BOTTOM_CENTER_ALIGNMENT = new nf(0f,   1f);
    public static final nf BOTTOM_RIGHT_ALIGNMENT  = new nf(1f,   1f);
    public static final mf SMALL_SIZE  = new mf(-1f);
    public static final mf MEDIUM_SIZE = new mf(0f);
    public static final mf LARGE_SIZE  = new mf(1f);
    public static final lf SMALL_SCALE  = new lf(-1f);
    public static final lf MEDIUM_SCALE = new lf(0f);
    public static final lf LARGE_SCALE  = new lf(1f);
    /**
     * Only type codes 20 and 27 change the results of d and toString, so among these constants
     * only STATE_SELECTED (20) and STATE_PRESSED (27) behave differently from the rest.
     */
    public static final Alignment3 TYPE_TEXT     = new Alignment3(1);
    public static final Alignment3 TYPE_PASSWORD = new Alignment3(2);
    public static final ki EMPTY_KEY = new ki(0);
    public static final m6 ACTION_PRIMARY = new m6(1);
    public static final m6 ACTION_SECONDARY = new m6(2);
    public static final Alignment3 KIND_STATUS  = new Alignment3(5);
    public static final Alignment3 KIND_ERROR   = new Alignment3(6);
    public static final Alignment3 KIND_SUCCESS = new Alignment3(7);
    public static final Alignment3 KIND_WARNING = new Alignment3(8);
    public static final Alignment3 KIND_INFO    = new Alignment3(9);
    public static final LayoutDirection DEFAULT_DIRECTION = LayoutDirection.Ltr;
    public static final dt DEFAULT_SCALE = new dt(1f, 1f);
    public static final Alignment3 STATE_LOADING = new Alignment3(10);
    public static final Alignment3 STATE_EMPTY   = new Alignment3(11);
    /**
     * All four values are Float.NaN, not zero; NaN compares unequal even to itself under ==.
     */
    public static final rz0 NO_INSETS = new rz0(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
    public static final Alignment3 STATE_ACTIVE   = new Alignment3(13);
    public static final Alignment3 STATE_INACTIVE = new Alignment3(14);
    public static final Alignment3 STATE_PENDING  = new Alignment3(15);
    public static final Alignment3 STATE_FAILED   = new Alignment3(16);
    public static final Alignment3 STATE_DONE     = new Alignment3(17);
    public static final Alignment3 STATE_HIDDEN   = new Alignment3(18);
    public static final Alignment3 STATE_VISIBLE  = new Alignment3(19);
    public static final Alignment3 STATE_SELECTED = new Alignment3(20);
    public static final Alignment3 STATE_DISABLED = new Alignment3(21);
    public static final Alignment3 STATE_ENABLED  = new Alignment3(22);
    public static final Alignment3 STATE_CHECKED  = new Alignment3(23);
    public static final Alignment3 STATE_EXPANDED = new Alignment3(24);
    public static final Alignment3 STATE_COLLAPSED = new Alignment3(25);
    public static final Alignment3 STATE_FOCUSED  = new Alignment3(26);
    public static final Alignment3 STATE_PRESSED  = new Alignment3(27);
    public static final Alignment3 STATE_DRAGGED  = new Alignment3(28);
    public static final Alignment3 STATE_RESIZED  = new Alignment3(29);
    /**
     * Fixed at construction and never reassigned; it is the switch key in d and toString.
     */
    public final int type;
    public Alignment3(int i) { type = i; }

    /**
     * a and cancel do nothing for every type code.
     */
    @Override public void a() {}
    /**
     * Every instance returns the same shared DEFAULT_SCALE object, built with 1f and 1f.
     */
    @Override public ct b() { return DEFAULT_SCALE; }
    @Override public long c() { return 9205357640488583168L; }
    @Override public void cancel() {}
    /**
     * For type 20 the result is false even when both arguments are the same object, so values are
     * never treated as equal; every other type compares references, so two equal but distinct
     * strings count as different.
     */
    @Override public boolean d(Object o, Object o2) {
        switch (type) {
            case 27: return o == o2;  // ReferentialEqualityPolicy
            case 20: return false;    // NeverEqualPolicy
            default: return o == o2;
        }
    }
    /**
     * Delegates entirely to the holder; it behaves the same for every type code.
     */
    @Override public void e(nb1 stateHolder) { stateHolder.clear(); }
    /**
     * Reads the text through the chain scope.e.a.a.e, then passes the two xc0 results for that
     * text at offset n to vc0.b, which combines them into the returned long.
     */
    @Override public long f(i30 scope, int n) {
        String text = ((qg1) scope.e).a.a.e;
        return vc0.b(xc0.j(text, n), xc0.i(text, n));
    }

    /**
     * Draws the thumb by animating a width, a fill color and a ring color, each chosen from
     * checked, the value read from scope, and the colors argument. Defaulted widths are 2.0 when
     * checked and 1.0 otherwise.
     */
    public void renderSwitchThumb(boolean checked, zm0 scope, vl0 layout,
            re1 colors, n71 shape, float checkedWidth, float uncheckedWidth, Composer composer, int flags,
            int defaults) {
        composer.Y(1035477640);

        // Each argument gets its own group of bits: the larger marker (4, 32, 256) when the
        // composer call returns true, the smaller one (2, 16, 128) otherwise. The second group
        // tests the literal false, not an argument.
        int dirty = flags | (composer.g(checked) ? 4 : 2)
                | (composer.g(false) ? 32 : 16)
                | (composer.f(scope) ? 256 : 128);
        // Defaults bit 8 means the caller left layout out; its group gets 0xc00 and the body later
        // swaps in sl0.a.
        int layoutDefault = defaults & 8;
        vl0 modifier;
        if (layoutDefault != 0) {
            dirty |= 0xc00;
            modifier = layout;
        } else if ((flags & 0xc00) == 0) {
            modifier = layout;
            dirty |= composer.f(layout) ? 2048 : 1024;
        } else {
            modifier = layout;
        }
        dirty = dirty | (composer.f(colors) ? 16384 : 8192) | (composer.f(shape) ? 131072 : 65536);
        if ((flags & 0x180000) == 0) {
            // When defaults bit 0x40 is set, the && stops before composer.c runs, so the group
            // receives 524288 and checkedWidth is not compared.
            dirty |= (defaults & 0x40) == 0 && composer.c(checkedWidth) ? 1048576 : 524288;
        }
        if ((flags & 0xc00000) == 0) {
            dirty |= (defaults & 0x80) == 0 && composer.c(uncheckedWidth) ? 8388608 : 4194304;
        }

        // 38347922 is 0x2492492, which is the mask with bit 0 cleared. The check is unequal when
        // any tracked group lacks its smaller marker. Example: composer.g(checked) returned true,
        // so that group holds 4, bit 1 is clear and the body runs.
        if (composer.P(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            composer.U();
            // With flags bit 0 set and composer.z() false, the width defaults are not applied;
            // only their dirty groups are cleared.
            if ((flags & 1) != 0 && !composer.z()) {
                composer.S();
                if ((defaults & 0x40) != 0) {
                    // ~0x380000 clears bits 19 to 21, the checkedWidth group. Likewise 0xfe3fffff
                    // is ~0x1c00000, which clears the uncheckedWidth group.
                    dirty &= ~0x380000;
                }
                dirty = (defaults & 0x80) != 0 ? dirty & 0xfe3fffff : dirty;
            } else {
                if (layoutDefault != 0) {
                    // The value replaced here is the same modifier that is later stored for
                    // re-invocation.
                    modifier = sl0.a;
                }
                // defaults: checkedWidth = 2.0, uncheckedWidth = 1.0
                if ((defaults & 0x40) != 0) { dirty &= ~0x380000; checkedWidth = 2.0f; }
                if ((defaults & 0x80) != 0) { dirty &= 0xfe3fffff; uncheckedWidth = 1.0f; }
            }
            // Closes the defaults section opened by composer.U; the order U, then S or the default
            // assignments, then q must stay intact.
            composer.q();

            // Shifting right by 6 moves the scope group from bits 7 to 9 down to bits 1 to 3, and
            // 0xe keeps only those bits, so a90.r receives the scope argument's change state.
            int stateFlags = dirty >> 6 & 0xe;
            boolean isChecked = (Boolean) a90.r(scope, composer, stateFlags).getValue();

            // Unchecked always uses colors.n; when checked, the value read from scope chooses
            // between colors.l and colors.m.
            long trackTarget = !checked
                    ? colors.n
                    : (isChecked ? colors.l : colors.m);
            v91 slowTrack = sb0.w(im0.FastEffects, composer);
            da1 trackAnim;
            // Each branch opens its own keyed group with X and closes it with p(false); keep these
            // calls paired. Only the checked branch passes the target through c81.a with the spec.
            // The other branch wraps it with eb0.B.
            if (checked) {
                composer.X(-1674507999);
                trackAnim = c81.a(trackTarget, slowTrack, composer);
                composer.p(false);
            } else {
                composer.X(-1674427244);
                trackAnim = eb0.B(new ok(trackTarget), composer);
                composer.p(false);
            }

            v91 slowFast = sb0.w(im0.FastSpatial, composer);
            da1 widthAnim;
            if (checked) {
                composer.X(-1674245832);
                // The target is checkedWidth when both checked and the scope value hold, and
                // uncheckedWidth otherwise. With the defaults that means 2.0 versus 1.0.
                widthAnim = ua.a(new vu(isChecked ? checkedWidth : uncheckedWidth), sk0.V, slowFast, "DpAnimation",
                        composer, 0);
                composer.p(false);
            } else {
                composer.X(-1674063769);
                widthAnim = eb0.B(new vu(uncheckedWidth), composer);
                composer.p(false);
            }

            float thumbWidthVal = ((vu) widthAnim.getValue()).d;
            long brushColor = ((ok) trackAnim.getValue()).a;
            // Bundles the current animated width and track color into one ag, so the modifier
            // below is built from a single value.
            da1 slowFastColor = eb0.B(new ag(thumbWidthVal, new m91(brushColor)), composer);

            v91 slowFast2 = sb0.w(im0.FastEffects, composer);
            // Picks the ring color the same way as the track color: g when unchecked, otherwise e
            // or f depending on the scope value.
            long ringTarget = !checked ? colors.g : (isChecked ? colors.e : colors.f);
            da1 ringAnim = c81.a(ringTarget, slowFast2, composer);

            ag thumb = (ag) slowFastColor.getValue();
            vl0 drawLayout = modifier.c(new zf(thumb.a, thumb.b, shape));
            // Passes a reference to ringAnim's getValue, not the value it holds at this point, and
            // se1 wraps that reference.
            de0 delegateFn = new de0(0, 2, da1.class, ringAnim, "value", "getValue()Ljava/lang/Object;");
            se1 composeSize = new se1(delegateFn);

            eg.a(hj1.q(drawLayout, new c(21, shape, composeSize)), composer, 0);
        } else {
            composer.S();
        }

        // The stored hs0 captures this and every argument after any defaulting. That includes the
        // possibly replaced modifier and the resolved widths, together with the original flags and
        // defaults.
        fz0 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new hs0(this, checked, scope, modifier,
                    colors, shape, checkedWidth, uncheckedWidth, flags, defaults);
        }
    }

    /**
     * The argument is cast to nf, so any other z3 implementation causes a ClassCastException.
     */
    public vl0 createPainter(z3 painter) {
        return new cg((nf) painter);
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        // Every instance reports left-to-right, whatever its type code.
        return DEFAULT_DIRECTION;
    }

    /**
     * Mirrors renderSwitchThumb: it records which arguments changed, remembers the transformed
     * text, and hands everything to gb0.a with the bit groups repacked into that call's layout.
     */
    public void renderInputField(String value, q20 onValueChange, boolean isEnabled,
            boolean isSingleLine, km1 keyboardOptions, zm0 scope,
            q20 leadingLambda, q20 trailingLambda, q20 labelLambda,
            re1 themeColors, bt0 rowState, hm onSubmit, Composer composer, int flags) {
        composer.Y(-1732281618);

        // Each argument is compared only when the caller left its group in flags empty; otherwise
        // the caller's bits pass through unchanged.
        int dirtyValue = flags;
        if ((flags & 6) == 0) {
            dirtyValue |= composer.f(value) ? 4 : 2;
        }

        if ((flags & 0x30) == 0) {
            dirtyValue = dirtyValue | (composer.h(onValueChange) ? 32 : 16);
        }

        if ((flags & 0x180) == 0) {
            dirtyValue = dirtyValue | (composer.g(isEnabled) ? 256 : 128);
        }

        if ((flags & 0xc00) == 0) {
            dirtyValue = dirtyValue | (composer.g(isSingleLine) ? 2048 : 1024);
        }

        if ((flags & 0x6000) == 0) {
            dirtyValue = dirtyValue | (composer.f(keyboardOptions) ? 16384 : 8192);
        }

        if ((flags & 0x30000) == 0) {
            dirtyValue = dirtyValue | (composer.f(scope) ? 131072 : 65536);
        }

        if ((flags & 0x180000) == 0) {
            // Tests the literal false, and the later group at 0x30000000 tests null, so these
            // groups reflect constants, not arguments.
            dirtyValue = dirtyValue | (composer.g(false) ? 1048576 : 524288);
        }

        if ((flags & 0xc00000) == 0) {
            dirtyValue = dirtyValue | (composer.h(leadingLambda) ? 8388608 : 4194304);
        }

        if ((flags & 0x6000000) == 0) {
            dirtyValue = dirtyValue | (composer.h(trailingLambda) ? 67108864 : 33554432);
        }

        if ((flags & 0x30000000) == 0) {
            dirtyValue = dirtyValue | (composer.h(null) ? 536870912 : 268435456);
        }

        // A second change word for the remaining arguments, built without checking flags. 0xd80000
        // and 0x10000 preset groups that no argument fills.
        int otherDirtyBits = 0xd80000 | (composer.h(labelLambda) ? 4 : 2) | (composer.h(null) ? 32 : 16) | (composer.h(null) ? 256 : 128) | (composer.h(null) ? 2048 : 1024) | (composer.f(themeColors) ? 16384 : 8192) | 0x10000;
        // 306783378 is 0x12492492 and 4793490 is 0x492492, each its mask with bit 0 cleared. The
        // body runs if bit 0 is set or any group in either word lacks its smaller marker.
        if (composer.P(dirtyValue & 1, (dirtyValue & 0x12492493) != 306783378 || (0x492493 & otherDirtyBits) != 4793490)) {
            composer.U();

            int effectiveModifier;

            // Both branches clear bits 16 to 18 of the second word. The difference is rowState:
            // the caller's value is kept only when flags bit 0 is set and composer.z() is false,
            // and otherwise it becomes dt0 with 16.0 on all four sides.
            if ((flags & 1) != 0 && !composer.z()) {
                composer.S();
                bt0 contentPadding = rowState;
                effectiveModifier = otherDirtyBits & ~0x70000;
                rowState = contentPadding;
            } else {
                bt0 newModifier = new dt0(16.0f, 16.0f, 16.0f, 16.0f);
                effectiveModifier = otherDirtyBits & ~0x70000;
                rowState = newModifier;
            }

            composer.q();

            // The bitwise | evaluates both tests. The result is true when the value group holds 4
            // or the keyboardOptions group holds 16384, meaning either argument was reported
            // changed.
            boolean keyChanged = ((dirtyValue & 0xe) == 4) | ((dirtyValue & 0xe000) == 16384);
            Object stateHolder = composer.M();

            // The transformation through keyboardOptions.a runs again only when one of those keys
            // changed or nothing was stored yet (en.a). Otherwise the stored ki1 is reused, and h0
            // saves a new one.
            if (keyChanged || stateHolder == en.a) {
                stateHolder = keyboardOptions.a(new kb(value));
                composer.h0(stateHolder);
            }

            ki1 textFieldValue = (ki1) stateHolder;
            // gb0.a receives the transformed text, not the raw value argument.
            String textFieldValueText = textFieldValue.a.e;
            ff1 colorsFactory = new ff1();
            hm leadingIconLambda = null;

            // With no leading lambda an empty keyed group is still opened and closed, so both
            // branches keep the same group structure, and leadingIconLambda stays null.
            if (leadingLambda == null) {
                composer.X(1927058812);
                composer.p(false);
            } else {
                composer.X(1927058813);
                leadingIconLambda = hj1.I(-1459717586, new i2(2, leadingLambda), composer);
                composer.p(false);
            }

            // Repacks change bits into gb0.a's argument order. Example: the onValueChange group at
            // bits 4 to 6 shifted left by 3 lands in bits 7 to 9, which is what 0x380 keeps. The
            // constant 6 fills the first group.
            int compilerValue = dirtyValue << 3 & 0x380
                    | 6
                    | dirtyValue >> 9 & 0x70000
                    | dirtyValue >> 9 & 0x380000
                    | effectiveModifier << 21 & 0x1c00000
                    | effectiveModifier << 21 & 0xe000000
                    | effectiveModifier << 21 & 0x70000000;

            // Same technique for gb0.a's second word; 0xc00000 is ORed in at the call.
            int secondFlags = dirtyValue & 0x380 | (effectiveModifier >> 9 & 0xe | dirtyValue >> 6 & 0x70) | dirtyValue >> 9 & 0x1c00 | dirtyValue >> 3 & 0xe000 | effectiveModifier << 6 & 0x380000;

            gb0.a(textFieldValueText, onValueChange, colorsFactory, leadingIconLambda, trailingLambda,
                    labelLambda, isSingleLine, isEnabled, scope, rowState,
                    themeColors, onSubmit, composer, compilerValue, secondFlags | 0xc00000);
        } else {
            composer.S();
        }

        // Registers is0 with every original argument and flags, so a later run starts from the
        // caller's values, not from the replaced rowState.
        fz0 updateScope = composer.r();
        if (updateScope != null) {
            updateScope.d = new is0(this, value, onValueChange, isEnabled, isSingleLine, keyboardOptions,
                    scope, leadingLambda, trailingLambda, labelLambda, themeColors, rowState, onSubmit, flags);
        }
    }

    // ─── cached theme colors ────────────────────
    public static re1 defaultThemeColors(Composer composer, int flags) {
        // flags is not read; the tk holder comes from composer.j(vk.a) and cachedTheme supplies
        // the result.
        return cachedTheme((tk) composer.j(vk.a), composer);
    }

    /**
     * For each color guarded by a defaults bit, a set bit replaces the argument with ok.g. The
     * text, cursor and indicator colors are always taken as given. Example: defaults 0x10 swaps
     * only focusedContainerColor for ok.g.
     */
    public static re1 themeColors(long focusedTextColor, long unfocusedTextColor, long disabledTextColor,
            long focusedContainerColor, long unfocusedContainerColor, long disabledContainerColor,
            long cursorColor, long focusedIndicatorColor, long unfocusedIndicatorColor, long focusedLabelColor,
            long unfocusedLabelColor, long focusedPlaceholderColor, long unfocusedPlaceholderColor,
            Composer composer, int defaults) {
        long disabledText = (defaults & 4) != 0 ? ok.g : disabledTextColor;
        long unspecified = ok.g;
        long focusedContainer = (defaults & 0x10) != 0 ? unspecified : focusedContainerColor;
        long unfocusedContainer = (defaults & 0x20) != 0 ? unspecified : unfocusedContainerColor;
        long disabledContainer = (defaults & 0x40) != 0 ? unspecified : disabledContainerColor;
        long focusedLabel = (defaults & 0x800000) != 0 ? unspecified : focusedLabelColor;
        long unfocusedLabel = (defaults & 0x1000000) != 0 ? unspecified : unfocusedLabelColor;
        long focusedPlaceholder = (defaults & 0x8000000) != 0 ? unspecified : focusedPlaceholderColor;
        long unfocusedPlaceholder = (defaults & 0x10000000) != 0 ? unspecified : unfocusedPlaceholderColor;
        // Starts from the cached set and passes the chosen values to re1.a; every slot without a
        // parameter gets ok.g, and the eleventh slot gets null.
        return cachedTheme((tk) composer.j(vk.a), composer)
                .a(focusedTextColor, unfocusedTextColor, disabledText, unspecified, focusedContainer,
                        unfocusedContainer, disabledContainer, unspecified, cursorColor, unspecified, null,
                        focusedIndicatorColor, unfocusedIndicatorColor, unspecified, unspecified, unspecified,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        focusedLabel, unfocusedLabel, unspecified, unspecified, focusedPlaceholder,
                        unfocusedPlaceholder, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified);
    }

    /**
     * Returns the re1 stored in holder.c0 and builds it on first use. If the stored set's k
     * differs from the current composer.j(zg1.a) value, a copy with the new k replaces it, so
     * later calls see the updated set.
     */
    public static re1 cachedTheme(tk holder, Composer composer) {
        re1 existing = holder.c0;
        re1 cached = existing;

        if (existing == null) {
            composer.X(390452338);
            composer.p(false);
        } else {
            composer.X(390452339);
            yg1 current = (yg1) composer.j(zg1.a);
            yg1 accessibleColorScheme = existing.k;
            // The comparison runs only when a set is already stored; on first use there is nothing
            // to compare.
            boolean same = b90.s((Object)accessibleColorScheme, (Object)current);
            if (!same) {
                // Copy the cached colors with the current selection colors
                cached = existing.a(existing.a, existing.b, existing.c, existing.d, existing.e, existing.f, existing.g, existing.h, existing.i, existing.j, current, existing.l, existing.m, existing.n, existing.o, existing.p, existing.q, existing.r, existing.s, existing.t, existing.u, existing.v, existing.w, existing.x, existing.y, existing.z, existing.A, existing.B, existing.C, existing.D, existing.E, existing.F, existing.G, existing.H, existing.I, existing.J, existing.K, existing.L, existing.M, existing.N, existing.O, existing.P, existing.Q);
                holder.c0 = cached;
            }
            composer.p(false);
        }

        // Reached with null only when holder.c0 was empty, and the fresh set is then stored before
        // it is returned.
        if (cached == null) {
            // Build the colors from the theme and cache them
            composer.X(-1788321191);
            // Each slot is a vk.d lookup on the holder, an ok.b of 0.38f or 0.12f applied to such
            // a lookup, or the constant ok.f. Several slots reuse the same b90 key.
            re1 fresh = new re1(
                vk.d(holder, b90.a0), vk.d(holder, b90.g0),
                ok.b(0.38f, vk.d(holder, b90.N)), vk.d(holder, b90.U),
                ok.f, ok.f, ok.f, ok.f,
                vk.d(holder, b90.L), vk.d(holder, b90.T),
                (yg1) composer.j(zg1.a),
                vk.d(holder, b90.d0), vk.d(holder, b90.m0),
                ok.b(0.12f, vk.d(holder, b90.Q)),
                vk.d(holder, b90.X), vk.d(holder, b90.c0),
                vk.d(holder, b90.l0),
                ok.b(0.38f, vk.d(holder, b90.P)),
                vk.d(holder, b90.W), vk.d(holder, b90.f0),
                vk.d(holder, b90.o0),
                ok.b(0.38f, vk.d(holder, b90.S)),
                vk.d(holder, b90.Z), vk.d(holder, b90.b0),
                vk.d(holder, b90.k0),
                ok.b(0.38f, vk.d(holder, b90.O)),
                vk.d(holder, b90.V), vk.d(holder, b90.h0),
                vk.d(holder, b90.h0),
                ok.b(0.38f, vk.d(holder, b90.N)),
                vk.d(holder, b90.h0), vk.d(holder, b90.e0),
                vk.d(holder, b90.n0),
                ok.b(0.38f, vk.d(holder, b90.R)),
                vk.d(holder, b90.Y), vk.d(holder, b90.i0),
                vk.d(holder, b90.i0),
                ok.b(0.38f, vk.d(holder, b90.i0)),
                vk.d(holder, b90.i0), vk.d(holder, b90.j0),
                vk.d(holder, b90.j0),
                ok.b(0.38f, vk.d(holder, b90.j0)),
                vk.d(holder, b90.j0));
            holder.c0 = fresh;
            composer.p(false);
            return fresh;
        }
        // Every path opens exactly one keyed group and closes it with p(false) before returning.
        composer.X(-1788515437);
        composer.p(false);
        return cached;
    }

    // ─── account JSON parser ────────────────────
    public static AccountData parseUserAccount(String userId, JSONObject json) throws JSONException {
        // features is required: getJSONObject throws JSONException when it is missing, while its
        // own entries use opt calls and fall back to false or 0.
        JSONObject features = json.getJSONObject("features");
        // The userId argument and the JSON userId field are both passed, as separate constructor
        // arguments. userId, email, accessStatus, plan and accessEndsAt are required; the rest
        // have defaults.
        return new AccountData(userId,
            json.getString("userId"),
            json.getString("email"),
            json.getString("accessStatus"),
            json.getString("plan"),
            json.getLong("accessEndsAt"),
            json.optInt("deviceCount", 0),
            new UserFeatures(
                features.optBoolean("vpn"),
                features.optBoolean("proxyMode"),
                features.optBoolean("serverSelection"),
                features.optBoolean("advancedSettings"),
                features.optBoolean("priorityServers"),
                features.optBoolean("speedTest"),
                features.optInt("maxDevices"),
                features.optBoolean("prioritySupport"),
                features.optBoolean("betaFeatures")
            ),
            json.optString("accessType", ""),
            json.optString("billingPeriod", ""),
            json.optBoolean("isLifetime", b90.s((Object)json.optString("billingPeriod"), (Object)"lifetime")),
            json.optString("accessSource", ""),
            json.optString("privilegeType", "")
        );
    }

    // ─── parse password reset response ────────────────
    public static PasswordResetResult parsePasswordReset(String responseBody) throws JSONException {
        // A body that is not a JSON object throws JSONException before ok is checked.
        JSONObject json = new JSONObject(responseBody);
        // A missing ok counts as false. Only then is status required, and getString throws if it
        // is absent.
        if (json.optBoolean("ok", false)) {
            return new PasswordResetResult(json.getString("status"));
        }
        // Callers must handle a null result: every response without ok true ends here after ki.g
        // is called.
        ki.g("Password reset response is not successful");
        return null;
    }

    // ─── HTTP executor with Bearer token ────────

    /**
     * Generic API executor: builds HttpURLConnection, adds a Bearer token when one is given,
     * sends the JSON body, reads the response, throws HttpException on non-2xx.
     */
    public static String executeApi(String method, String endpoint,
                                     String sessionToken, JSONObject bodyJson) throws IOException, HttpException {
        // The endpoint is appended directly to the base address, so it must begin with a slash and
        // carry any query string itself.
        URL url = new URL("https://api.service.example".concat(endpoint));
        URLConnection conn = url.openConnection();
        HttpURLConnection httpConn = (HttpURLConnection) conn;

        try {
            Log.d("taldeRix/API", method + " " + endpoint);
            // Only whether a usable token exists is logged, never the token.
            AppLogger.log("INFO", "API", method + " " + endpoint + " started; authenticated=" + (sessionToken != null && !ra1.P(sessionToken)), null);
            httpConn.setRequestMethod(method);
            // The connection gets 10 seconds to open and each read may wait 30 seconds.
            httpConn.setConnectTimeout(10000);
            httpConn.setReadTimeout(30000);
            httpConn.setRequestProperty("Accept", "application/json");

            // The header is omitted when the token is null or when ra1.P reports it unusable, so
            // such calls go out unauthenticated.
            if (sessionToken != null && !ra1.P(sessionToken)) {
                httpConn.setRequestProperty("Authorization", "Bearer " + sessionToken);
            }

            if (bodyJson != null) {
                // setDoOutput must come before getOutputStream; without it the stream cannot be
                // obtained for writing.
                httpConn.setDoOutput(true);
                httpConn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream os = httpConn.getOutputStream();
                OutputStreamWriter osr = new OutputStreamWriter(os, kj.a);
                BufferedWriter writer = new BufferedWriter(osr, 8192);
                try {
                    writer.write(bodyJson.toString());
                } catch (Throwable t) {
                    try {
                        throw t;
                    } catch (Throwable e) {
                        sk0.j(writer, t);
                        throw e;
                    }
                }
                writer.close();
            }

            // Read response
            int responseCode = httpConn.getResponseCode();
            Log.d("taldeRix/API", method + " " + endpoint + " -> HTTP " + responseCode);
            String body;
            {
                BufferedReader reader;
                // Success codes read the normal stream. Other codes read the error stream, which
                // can be null, and then the body is left empty.
                if (200 <= responseCode && responseCode < 300) {
                    InputStream is = httpConn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is, kj.a);
                    reader = new BufferedReader(isr, 8192);
                } else {
                    InputStream errorStream = httpConn.getErrorStream();
                    if (errorStream == null) {
                        reader = null;
                    } else {
                        InputStreamReader isr = new InputStreamReader(errorStream, kj.a);
                        reader = new BufferedReader(isr, 8192);
                    }
                }

                if (reader == null) {
                    body = "";
                } else {
                    // xc0.s reads the whole reader into one string. On failure sk0.j receives the
                    // reader and the error before it is rethrown, matching the write path.
                    try {
                        body = xc0.s(reader);
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } catch (Throwable e) {
                            sk0.j(reader, t);
                            throw e;
                        }
                    }
                    reader.close();
                }
            }

            if (200 <= responseCode && responseCode < 300) {
                AppLogger.log("INFO", "API", method + " " + endpoint + " completed: HTTP " + responseCode, null);
                return body;
            }
            // The error code comes from the body's error field. Example: 404 with
            // {"error":"not_found"} gives HttpException(404, "not_found", body). An empty or
            // non-JSON body keeps http_error because the parse failure is swallowed.
            String error = "http_error";
            try {
                JSONObject errJson = new JSONObject(body);
                error = errJson.optString("error", "http_error");
            } catch (Exception ignored) {}
            AppLogger.log("WARN", "API", method + " " + endpoint + " failed: HTTP " + responseCode + ", error=" + error, null);
            throw new HttpException(responseCode, error, body);
        } catch (Exception e) {
            // HttpException was already logged as a warning, so only other failures such as
            // timeouts are logged here as errors. Every exception is rethrown unchanged.
            if (!(e instanceof HttpException)) {
                AppLogger.log("ERROR", "API", method + " " + endpoint + " request failed", e);
            }
            throw e;
        } finally {
            // Runs on success and on every failure, so the connection is released exactly once.
            httpConn.disconnect();
        }
    }

    /**
     * Variant of executeApi where bits 4 and 8 of defaultMask drop the token and the body.
     */
    public static String executeApiDefaults(Alignment3 self, String method, String endpoint,
                                            String sessionToken, JSONObject bodyJson, int defaultMask) throws IOException, HttpException {
        // Bit 4 sends the request without a token and bit 8 without a body. Example: mask 8 keeps
        // the token and clears the body, which is what every fetch method here passes.
        String token = (defaultMask & 4) != 0 ? null : sessionToken;
        JSONObject body = (defaultMask & 8) != 0 ? null : bodyJson;
        return executeApi(method, endpoint, token, body);
    }

    // ─── chat message parser ────────────────────────
    public static final ChatMessage parseMessage(JSONObject json) throws JSONException {
        // All four fields are required; any missing one makes getString or getLong throw
        // JSONException.
        return new ChatMessage(
            json.getString("messageId"),
            json.getString("sender"),
            json.getString("text"),
            json.getLong("createdAt")
        );
    }

    /** Fetch devices list: GET /devices → {"devices":[...]} */
    public mg0 fetchDevices(String sessionToken) throws IOException, JSONException, HttpException {
        // Mask 8 makes this a bodyless GET carrying the session token. An HTTP failure surfaces as
        // HttpException before any parsing.
        String response = executeApiDefaults(this, "GET", "/devices", sessionToken, null, 8);
        JSONObject json = new JSONObject(response);
        JSONArray devices = json.getJSONArray("devices");
        mg0 deviceList = jk.B();
        int len = devices.length();
        // Devices keep their array order. A single entry missing any of its five fields throws and
        // discards the whole list.
        for (int i = 0; i < len; i++) {
            JSONObject device = devices.getJSONObject(i);
            deviceList.add(new DeviceInfo(
                device.getString("deviceId"),
                device.getString("deviceName"),
                device.getString("platform"),
                device.getLong("createdAt"),
                device.getLong("lastSeenAt")
            ));
        }
        // The list is built in the mutable list from jk.B and returned through jk.x.
        return jk.x(deviceList);
    }

    /** Fetch servers: GET endpoint → {"servers":[...]} */
    public mg0 fetchServers(String sessionToken, String endpoint, LocalizedStrings localizedStrings) throws IOException, JSONException, HttpException {
        // The endpoint comes from the caller, unlike fetchDevices, and must start with a slash for
        // executeApi.
        String response = executeApiDefaults(this, "GET", endpoint, sessionToken, null, 8);
        JSONObject json = new JSONObject(response);
        JSONArray servers = json.getJSONArray("servers");
        mg0 serverList = jk.B();
        int len = servers.length();
        for (int i = 0; i < len; i++) {
            JSONObject server = servers.getJSONObject(i);
            // The same localizedStrings object is passed into every ServerInfo; priority must be
            // an integer, and any missing field fails the whole call.
            serverList.add(new ServerInfo(
                server.getString("id"),
                server.getString("countryCode"),
                server.getString("countryNameRu"),
                server.getString("countryNameEn"),
                server.getString("provider"),
                server.getString("status"),
                server.getInt("priority"),
                localizedStrings
            ));
        }
        return jk.x(serverList);
    }

    /**
     * Fetch VPN profile: GET profileEndpoint, with ?serverId=X when a server is given.
     */
    public VpnProfile fetchVpnProfile(String sessionToken, String profileEndpoint, String serverId) throws IOException, JSONException, HttpException {
        // Trim serverId and append it only when non-empty
        String trimmed = ra1.c0(serverId).toString();
        // An empty result leaves the query off entirely, so the plain profile endpoint is
        // requested.
        String cleaned = trimmed != null && trimmed.length() > 0 ? trimmed : null;
        // URLEncoder turns spaces into plus signs and escapes reserved characters. Example:
        // profileEndpoint /profile with cleaned de 1 gives /profile?serverId=de+1.
        String endpoint = cleaned == null ? profileEndpoint
                : profileEndpoint + "?serverId=" + URLEncoder.encode(cleaned, kj.a.name());
        String response = executeApiDefaults(this, "GET", endpoint, sessionToken, null, 8);
        JSONObject json = new JSONObject(response);
        String profileServerId;
        String host;
        int port;
        String transport;
        // serverId, server, port and uuid are required. The rest default to vless, ws, /game and
        // xudp, or to the empty string. The assignments inside the argument list keep copies for
        // the log line below.
        VpnProfile profile = new VpnProfile(
            profileServerId = json.getString("serverId"),
            host = json.getString("server"),
            port = json.getInt("port"),
            json.getString("uuid"),
            json.optString("protocol", "vless"),
            transport = json.optString("transport", "ws"),
            json.optString("wsPath", "/game"),
            json.optString("packetEncoding", "xudp"),
            json.optString("publicKey", ""),
            json.optString("shortId", ""),
            json.optString("serverName", ""),
            json.optString("fingerprint", ""),
            json.optString("flow", "")
        );
        // Only the server id, host, port and transport are logged; the uuid and key fields are
        // left out.
        AppLogger.log("INFO", "API", "VPN profile received: serverId=" + profileServerId + ", server=" + host + ":" + port + ", transport=" + transport, null);
        return profile;
    }

    @Override
    public String toString() {
        // Uses the same type codes as d, so the text names the comparison rule that d applies;
        // other types use Object's default text.
        switch (type) {
            case 27: return "ReferentialEqualityPolicy";
            case 20: return "NeverEqualPolicy";
            default: return super.toString();
        }
    }

}
