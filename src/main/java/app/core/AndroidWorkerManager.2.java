/*
 * Serves several SDK callback interfaces from one untyped target. Each method casts target, and
 * usually its argument, to the single type that method needs, so an instance works only for the
 * methods that match the object it was built from; the others throw ClassCastException.
 * handleFailure and applyRequestSettings both write the count of a CrashHandler2's requestTracker,
 * and both act only while AdConstants.flag is on. mixState is one in-place pass that rewrites many
 * HashState fields from locals read earlier in the same pass, so its statement order is part of
 * its result.
 */
package app.core;

import android.content.Context;

import androidx.work.Data;

import com.google.android.gms.ads.internal.client.zzbe;
import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A piece set apart from AndroidWorkerManager.java: the members of ads SDK classes (CrashHandler2,
 * CrashReporter, ConfigHolder7, HashState targets) that stood in the same file under one untyped
 * target. Their types are internals of the ads SDK, which is not served and not rebuilt here.
 */
final class AndroidWorkerManagerAdsPiece implements SettingsApplier, Disposable, TaskStore {

    /**
     * Set once by a constructor and never replaced; its runtime type decides which of the methods
     * below can run.
     */
    public final Object target;

    public AndroidWorkerManagerAdsPiece(CrashReporter crashReporter) {
        Preconditions2.checkNotNull(crashReporter, "crashReporter");
        this.target = crashReporter;
    }

    /**
     * Accepts any object without checks; the methods later used decide which runtime type is
     * required.
     */
    public AndroidWorkerManagerAdsPiece(Object obj) {
        this.target = obj;
    }

    @Override
    public void apply(Object obj)
    {
        // Both casts run before anything is set, so a wrong argument or target throws without
        // touching the builder, which is then handed the holder's config field.
        ConfigBuilder2 configBuilder2 = (ConfigBuilder2) obj;
        int ver = Constants2.VERSION;

        ConfigHolder7 configHolder7 = (ConfigHolder7) this.target;
        configBuilder2.setConfig(configHolder7.config);
    }

    @Override
    public void handleFailure(Throwable e) {
        // Pattern matching runs only while this flag is on; otherwise the failure is ignored.
        BooleanFlag flag = AdConstants.flag;

        boolean ef = ((Boolean) zzbe.zzc().getFlag(flag)).booleanValue();

        if (ef && e.getMessage() != null) {
            // getMessage() may return null, and Pattern.matcher(null) throws NullPointerException,
            // so failures without a message are skipped.
            Matcher matcher = CrashHandler2.pattern.matcher(e.getMessage());
            // matches() requires the whole message to fit the pattern, so a partial match leaves
            // the count unchanged.
            if (matcher.matches()) {
                String group = matcher.group(1);
                // The target is cast only after a full match, so a target that is not a
                // CrashHandler2 fails here only for messages that match.
                CrashHandler2 crashHandler2 = (CrashHandler2) this.target;
                // parseInt throws NumberFormatException if group 1 is not a decimal int in range.
                crashHandler2.requestTracker.setCount(Integer.parseInt(group));
            }
        }
    }

    /**
     * Returns the given config when the JSON is null. Otherwise it builds a new SdkInSdkConfig
     * whose priority list falls back to the current one when "priority_list" is absent.
     */
    public SdkInSdkConfig parsePriorityList(JSONObject jSONObject, SdkInSdkConfig sdkInSdkConfig) {
        // A null JSON gives back the very instance that was passed in.
        if (jSONObject == null) {
            return sdkInSdkConfig;
        }
        try {
            // lets the JSONException handler below compile
            if (false) {
                throw (JSONException) null;
            }
            // For example, {"priority_list":"x"} yields a new config holding x, while {} yields a
            // new config holding the old list; in both cases the passed instance itself is not
            // returned.
            String optString = jSONObject.optString("priority_list", sdkInSdkConfig.priorityList);
            return new SdkInSdkConfig(optString);
        } catch (JSONException e) {
            ((CrashReporter) this.target).getClass();
            return sdkInSdkConfig;
        }
    }

    @Override
    public
    void applyRequestSettings(Object obj)
    {
        // This cast runs before the flag test, so a wrong argument type throws even while the flag
        // is off.
        AdPlaybackEvent adPlaybackEvent = (AdPlaybackEvent)obj;
        // Same flag as handleFailure; with it off, the event's settings are not recorded.
        if(((Boolean)zzbe.zzc().getFlag(AdConstants.flag)).booleanValue())
        {
            ((CrashHandler2) this.target)
                    .requestTracker.setCount(
                            ((SettingsInfo)adPlaybackEvent.payload.data).id);
            // The count is set without the tracker's lock, while the timestamp below is written
            // under it. Anything that reads both under the lock can still see a count from a newer
            // event than the timestamp.
            RequestTracker tmpRequestTrackerVar = ((CrashHandler2) this.target).requestTracker;
            long timestamp = ((SettingsInfo)adPlaybackEvent.payload.data).timestamp;
            synchronized (tmpRequestTrackerVar.lock) {
                tmpRequestTrackerVar.timestamp = timestamp;
            }
        }
    }

    /**
     * Mixes the fields of the HashState held in target in one fixed pass. It uses only the 32-bit
     * operators &, |, ^ and ~, so nothing can overflow and the outcome depends only on the field
     * values on entry. It throws ClassCastException unless target is a HashState.
     */
    @Override
    public void mixState(byte[] data, byte[] key) {
        HashState h;

        // The cast happens once; every read and write below goes through h, so the pass both
        // consumes and replaces this object's state.
        h = (HashState) target;

        // Fields are read into locals before later statements overwrite them. For example, s5 is
        // read here and again at 209 but replaced at 243, and s30 is read at 247 then replaced at
        // 250. Moving a write above a read feeds the new value into the rest of the pass.
        int t0 = h.s0;
        int t1 = h.s1;
        // Java gives & higher precedence than ^, and ^ higher than |, so this parses as ((~t1) &
        // t0) ^ h.s2. Every unparenthesised mix below relies on that order, so adding or moving
        // parentheses changes the result.
        int t2 = ~t1 & t0 ^ h.s2;
        int t3 = h.s3;
        int t4 = h.s4;
        // Example with 4-bit values t3 = 0100, t1 = 0001 and t4 = 0101: t3 | t1 is 0101, and the
        // xor with t4 gives t5 = 0000.
        int t5 = (t3 | t1) ^ t4;
        int t6 = t1 ^ t0;
        int t7 = t6 ^ t3;
        int t8 = ~t3;
        int t9 = t1 & t0;
        int t10 = t3 | t9;
        int t11 = t4 ^ t10;
        // t12 equals t0 & ~t1, because ~(t1 & t0) & t0 clears exactly the bits t1 shares with t0;
        // with t1 = 1100 and t0 = 1010 both give 0010.
        int t12 = ~t9 & t0;
        int t13 = (t3 | t12) ^ t4;
        int t14 = t9 & t8;
        int t15 = t1 ^ t14;
        int t16 = t0 ^ t14;
        int t17 = h.s5;
        int t18 = h.s6;
        int t19 = ~t18;
        // Parses as s7 ^ (t17 & t19): s7 xored with the bits of the old s5 that are clear in s6.
        int t20 = h.s7 ^ t17 & t19;
        int t21 = t18 | h.s8;
        int t22 = h.s9 ^ t21;
        int t23 = h.s10;
        // The middle term is (~t22) & t23, applied before both xors; t23 is the old s10, which is
        // replaced later in the pass.
        int t24 = t20 ^ ~t22 & t23 ^ h.s11;
        int t25 = h.s12;
        int t26 = h.s13;
        // t27 mixes seven fields with a single AND. The old s17 enters here, so the write that
        // follows replaces s17 with a value derived from itself.
        int t27 = t26 ^ t25 & t18 ^ h.s14 ^ h.s15 ^ h.s16 ^ h.s17;
        h.s17 = t27;
        int t28 = h.s18;
        int t29 = ~t27;
        int t30 = t28 & t29;
        int t31 = t27 | t28;
        int t32 = h.s19;
        // t28 ^ t31 equals t27 & ~t28, since t31 is t27 | t28; with t27 = 1100 and t28 = 1010 both
        // give 0100, so t33 keeps the t32 bits outside that set.
        int t33 = ~(t28 ^ t31) & t32;
        int v0 = h.s20;
        int t34 = t27 | h.s21;
        int t35 = h.s22 & t19;
        // t36 is built from the old s22, s23, s24 and s25. Each of them is overwritten further
        // down, so this line must stay above those writes.
        int t36 = h.s23 ^ t35 ^ h.s24 ^ h.s25;
        int t37 = ~v0;
        int t38 = h.s26;
        int t39 = t36 & t38;
        // s24 now holds t39 instead of the value just folded into t36.
        h.s24 = t39;
        int t40 = h.s27 ^ t39;
        int t41 = h.s28;
        // The inner assignment stores into s27 and also yields that value for t42. The old s27 was
        // already consumed at 235.
        int t42 = h.s27 = t36 ^ (t40 | t41);
        // t39 ^ (t32 & t39) equals t39 & ~t32, so t43 is those bits xored with the old s29, which
        // is overwritten a few statements later.
        int t43 = t39 ^ t32 & t39 ^ h.s29;
        int t44 = ~t39 & t38;
        h.s22 = t44;
        int t45 = ~t44 & t32;
        int t46 = ~t45 & t41;
        int t47 = h.s5 = t44 ^ t32;
        int t48 = ~t36;
        int t49 = t32 & (t38 & t48);
        // s9 was read into t22 near the top; from here on it holds t49.
        h.s9 = t49;
        int t50 = t36 ^ h.s30;
        int t51 = h.s31;
        // Parses as t51 | (t50 ^ (t27 | (t50 | t41))), because | binds loosest.
        int t52 = t51 | t50 ^ (t27 | (t50 | t41));
        int t53 = h.s30 = t32 & t36;
        int t54 = ~t41;
        // Chained assignments: s30 and t53 get t32 & t36, then s32 and t55 get that value with the
        // t41 bits cleared.
        int t55 = h.s32 = t53 & t54;
        int t56 = h.s33 ^ t36 & ~t38;
        h.s33 = t56;
        int t57 = h.s34 = t36 | t38;
        // The new s29 replaces the value consumed by t43 and uses the old s35, which t60 replaces
        // right after.
        int t58 = h.s29 = t57 ^ h.s35 ^ t46 ^ (t27 | t43);
        int t59 = t41 & t48;
        int t60 = t36 ^ t38;
        h.s35 = t60;
        int t61 = t32 & t60;
        // The right-hand h.s36 is the value from before this statement; s37 is assigned inside the
        // expression first.
        int t62 = h.s36 = (h.s37 = t58 ^ (t55 ^ (t53 ^ ~(t44 ^ t61) & t41) & t29 | t51)) ^ h.s36;
        // s38 is updated in place: its old value xored with t60 and t41.
        int t63 = h.s38 = h.s38 ^ t60 ^ t41;
        // s21 and s7 are replaced here after their old values went into t34 and t20; s23 follows
        // on the next lines after having fed t36.
        int t64 = h.s21 = t47 ^ (t60 ^ t45) & t54 ^ t34;
        int t65 = h.s7 = t47 ^ t41 & t60 ^ (t57 ^ ~t49 & t41) & t29;
        int t66 = h.s23 = t56 ^ (t39 ^ t61 | t41);
        // s39 is xor-accumulated: the new value is the old one xored with the mix, so a zero mix
        // leaves it unchanged. Many fields below follow the same pattern.
        int t67 = h.s39 ^ (t64 ^ (t66 ^ (t27 | t41 & t56)) & ~t51);
        h.s39 = t67;
        int t68 = h.s40 = (h.s41 = t63 ^ (t49 ^ (t57 ^ ~t60 & t32 | t41)) & t29) ^ t52;
        // Only folds t68 into s42 by xor; s42 is not read anywhere in this pass.
        h.s42 ^= t68;
        // The inner assignment sets s43 to t60 xor its old value and feeds that new value into
        // t69; the old s44 is then xored in and replaced on the next line.
        int t69 = (t42 ^ (t27 | (h.s43 = t60 ^ h.s43) ^ t59) | t51) ^ t65 ^ h.s44;
        h.s44 = t69;
        int t70 = h.s45;
        int t71 = t70 | t69;
        int t72 = h.s46 | h.s47;
        int t73 = h.s48 ^ t72;
        int t74 = h.s49;
        // t75 equals t9 & t3, because t14 is t9 & ~t3 and the xor removes those bits from t9.
        int t75 = t9 ^ t14;
        int t76 = t6 & t8;
        int t77 = t73 ^ t74;
        int t78 = h.s50 & t77;
        int t79 = h.s51 ^ t78;
        int t80 = ~h.s52;
        int t81 = h.s53 ^ t77 & t80;
        int t82 = h.s54;
        int t83 = ~h.s55;
        int t84 = h.s56 ^ t77 & t83;
        int t85 = ~h.s57;
        // Much of what follows depends on t86, directly or through t95 = ~t86. It reads the old
        // s58 and s59, both replaced much later in the pass.
        int t86 = t79 ^ (t82 | h.s58 ^ t77 & t85) ^ h.s59;
        int t87 = t86 | t4;
        int t88 = ~t82;
        int t89 = t24 & ~(h.s60 ^ t87);
        int t90 = h.s61;
        int t91 = t75 ^ ~t90 & t86;
        int t92 = h.s62;
        int t93 = t24 & (t76 ^ (t10 | t86));
        int t94 = ~(t91 ^ t91 & t24) & t92;
        int t95 = ~t86;
        int t96 = t24 & ~(h.s63 ^ t11 & t95);
        int t97 = (t3 ^ h.s64 & t95 ^ t89) & t92;
        int t98 = t90 ^ t86 & ~t5;
        int t99 = t7 ^ t86 ^ t24 & ~(t9 ^ t75 & t95) ^ t97 ^ t26;
        // The new s13 includes the old s13 through t26, so it changes by an xor with the rest of
        // t99.
        h.s13 = t99;
        int t100 = h.s65;
        int t101 = t100 | t99;
        int t102 = ~t99;
        int t103 = t100 & t102;
        int t104 = t100 ^ t101;
        int t105 = t2 ^ t87;
        int t106 = t90 ^ (t86 | t13);
        int t107 = h.s66;
        int t108 = t107 & t95;
        int t109 = t15 ^ t90 & t95;
        int t110 = h.s67;
        int t111 = t86 | t110;
        int t112 = t107 & t111;
        int t113 = t110 & t95;
        int t114 = t113 ^ t112 ^ h.s68;
        int t115 = h.s69;
        int t116 = t110 ^ t107 & t113;
        int t117 = t86 & t110;
        int t118 = t0 & ~(t111 & ~t110 ^ t112);
        int t119 = h.s70 ^ t0 & ~(t107 & t117);
        int t120 = h.s71;
        int t121 = t119 ^ t115 & t114;
        int t122 = t93 ^ t106;
        int t123 = t121 | t120;
        int t124 = t120 & t121;
        int t125 = ~t117;
        int t126 = t107 & t125;
        int t127 = t115 & ~(t86 ^ t126 ^ h.s72);
        int t128 = t0 & (t117 ^ t108);
        int t129 = t115 & ~(t116 ^ t128);
        int t130 = t110 & t125;
        int t131 = t86 ^ t107 & ~t130;
        int t132 = t131 ^ t118 ^ t127;
        int t133 = t115 & ~(t130 ^ t108 ^ t128) ^ (t116 ^ t0 & ~(t117 ^ t107 & t86));
        int t134 = t133 ^ (t132 | t120) ^ t77;
        // s2 and s6 are replaced only now; their old values fed t2 and t18 at the start. t133 goes
        // into both: s2 adds (t132 | t120) and t77, while s6 adds t120 & t132 and the old s6
        // through t18.
        h.s2 = t134;
        int t135 = t133 ^ t120 & t132 ^ t18;
        h.s6 = t135;
        int t136 = ~t101;
        int t137 = ~t135;
        int t138 = t104 & t137;
        int t139 = h.s73;
        int t140 = t131 ^ t0 & ~t126 ^ t129;
        int t141 = t140 ^ t124 ^ t139;
        // Same accumulate pattern for s73 and s74: with a mix of 0101 and an old s73 of 0011, t141
        // becomes 0110.
        h.s73 = t141;
        int t142 = t140 ^ t123 ^ h.s74;
        h.s74 = t142;
        int t143 = ~t67;
        // t67 ^ (t142 & ~t67) equals t67 | t142, because the two operands never share a set bit;
        // with t67 = 1010 and t142 = 0110 the result is 1110.
        h.s56 = t67 ^ t142 & t143;
        h.s53 = t142 & t67;
        int t144 = t109 ^ t24 & ~(t16 ^ (t86 | t6)) ^ t94 ^ h.s75;
        h.s75 = t144;
        int t145 = ~(t24 & ~(t76 ^ (t86 | h.s76)) ^ t12) & t92 ^ t122 ^ h.s77;
        h.s77 = t145;
        int t146 = h.s78;
        // s76 was read at 355 before this write, so that earlier term saw the old value.
        h.s79 = ~(h.s76 = t145 & t146) & t146;
        int t147 = ~t146;
        int t148 = h.s80 = t145 & t147;
        int t149 = ~t69;
        h.s81 = t148 & t149;
        int t150 = ~t145;
        // s50 gets t146 & ~t145, the same value s79 received above; with t146 = 1100 and t145 =
        // 1010 both are 0100. s82 keeps the bits of that value that are also set in t69.
        h.s82 = t69 & (h.s50 = t146 & t150);
        h.s61 = t145 ^ t146;
        // (t146 | t145) & ~t146 reduces to t145 & ~t146, so s68 ends up equal to s80 from a few
        // lines up.
        h.s68 = (h.s83 = t146 | t145) & t147;
        int t151 = t98 ^ t96 ^ (t105 ^ (h.s84 ^ (t86 | t9)) & t24) & t92 ^ h.s85;
        h.s85 = t151;
        int t152 = t77 & ~h.s86;
        int t153 = t82 | h.s87 ^ t152;
        int t154 = t77 & h.s88;
        int t155 = h.s89 ^ t154 ^ t81 & t88 ^ h.s90;
        int t156 = h.s91;
        int t157 = t155 ^ t156;
        int t158 = h.s92;
        int t159 = h.s93 ^ t157 & t158 ^ h.s94;
        int t160 = ~t92 & t155;
        int t161 = ~t156;
        // t160 ^ (t160 & t161) equals t160 & t156, because t161 is ~t156.
        int t162 = (t160 ^ t160 & t161) & t158;
        int t163 = t158 & (t160 ^ t156);
        int t164 = t155 ^ t92;
        int t165 = t164 ^ h.s95;
        int t166 = h.s96;
        int t167 = t155 & t161;
        int t168 = t167 ^ t166;
        int t169 = h.s97;
        int t170 = t160 | t156;
        int t171 = t169 | (t92 | t160) & t161 ^ (t164 ^ t167) & t158;
        int t172 = t155 | t92;
        int t173 = ~t169;
        int t174 = h.s98 ^ (t158 & ~t172 ^ t157);
        int t175 = t156 | t172;
        int t176 = t92 & ~t155;
        int t177 = t164 ^ t158 & ((t92 & ~t176 | t156) ^ t176) ^ h.s99;
        int t178 = t174 ^ t24 & ~(t162 ^ (h.s100 ^ t176) & t173) ^ h.s101;
        h.s101 = t178;
        // t179 through t186 are bitwise combinations of t151 and t178, some with t67, that the
        // long run of locals further down reuses.
        int t179 = ~t151 & t178;
        int t180 = t67 | t178;
        int t181 = t178 & t151;
        int t182 = t181 & t67;
        int t183 = ~t179;
        int t184 = ~t178;
        int t185 = t151 ^ t178;
        int t186 = t67 | t185;
        // The new s10 xors in the old s10 through t23, which was read near the top.
        int t187 = h.s10 = t177 ^ t24 & (h.s102 ^ ((t176 | t156) ^ t163)) ^ t23;
        int t188 = t155 & t92;
        int t189 = t159 ^ (h.s103 ^ (t158 | t188 ^ t170) ^ h.s104) & t24 ^ h.s105;
        h.s105 = t189;
        int t190 = t189 | t70;
        int t191 = t69 & ~t190;
        int t192 = t189 | t69;
        int t193 = ~t189;
        int t194 = t70 & t193;
        int t195 = t194 & t149;
        int t196 = t188 & t161;
        // s106 is xor-updated, and the masked result goes to s96, whose old value was taken at
        // 383.
        h.s96 = (h.s106 ^= t155 ^ t175 ^ t158 & ~t196 ^ t171 ^ t24 & ~(t165 ^ t196 & t158 ^ t168 & t173)) & t143;
        // t197 reads the old s107, s108 and s109. All three are replaced later in the pass, so
        // this statement must stay ahead of those writes.
        int t197 = t77 & ~h.s107 ^ h.s108 ^ t153 ^ h.s109;
        int t198 = ~t197;
        int t199 = t41 & t198;
        int t200 = h.s110;
        int t201 = t200 ^ t199;
        int t202 = h.s111;
        int t203 = ~t202;
        int t204 = t197 | h.s112;
        int t205 = h.s113;
        int t206 = t205 ^ t204 ^ t202;
        int v1 = h.s114;
        int t207 = h.s115;
        int t208 = t207 ^ v1 & t198;
        int t209 = t197 | t205;
        int t210 = t41 ^ t209 ^ h.s116;
        int t211 = h.s117;
        int t212 = t197 | t211;
        int t213 = t202 | t205 ^ t212;
        int t214 = t202 | t199;
        int t215 = t200 & t198;
        int t216 = t200 ^ t215;
        int t217 = t36 | t216 ^ h.s118;
        int t218 = t36 | t216 ^ t201 & t203;
        int t219 = h.s119;
        int t220 = t219 & ~(t197 ^ (t216 ^ (v1 ^ t211 & t198) & t202) & t48);
        int t221 = t216 ^ h.s120;
        int t222 = t207 & t198;
        int t223 = h.s121;
        int t224 = t151 & t184;
        int t225 = t224 | t178;
        int t226 = t151 | t178;
        int t227 = t178 & t183;
        int t228 = t134 & t136;
        int t229 = (v1 ^ t215 ^ t223) & t48;
        int t230 = h.s122;
        int t231 = t205 ^ t222;
        // s123 and s124 are xor-accumulated the same way as s73.
        int t232 = h.s123 = t208 ^ t202 & ~t231 ^ (t36 | t211 ^ (t211 ^ t222) & t202)
                ^ t219 & ~((t202 | t197) ^ (t36 | t212 ^ t202 & ~(t207 ^ t197))) ^ h.s123;
        int t233 = h.s124 = t231 ^ t214 ^ t218 ^ t220 ^ h.s124;
        int t234 = t230 ^ (t197 | h.s125);
        int t235 = t209 ^ (t41 ^ t230 & t198) & t202 ^ t217 ^ t219 & ~(t221 ^ (t234 ^ t213) & t48) ^ h.s126;
        h.s126 = t235;
        int t236 = t99 | t235;
        int t237 = t236 ^ t101;
        int t238 = t134 | (t100 | t236);
        int t239 = t178 ^ t235 & t225;
        int t240 = t100 | t235;
        int t241 = t99 ^ t235;
        int t242 = t134 | t241;
        int t243 = t178 & ~(t237 ^ t228);
        int t244 = ~t100;
        int t245 = t241 & t244;
        int t246 = t99 ^ t245;
        int t247 = t241 ^ t100;
        int t248 = t67 | t235 & t178;
        int t249 = t99 & ~t235;
        int t250 = ~t134;
        int t251 = t249 | t235;
        int t252 = t251 ^ t100;
        int t253 = t178 & (t237 ^ t249 & t250);
        int t254 = t235 & t99;
        int t255 = t178 & ~(t249 ^ t238);
        // t254 ^ (t254 & ~t100) equals t254 & t100; t271 below has the same shape with t267.
        int t256 = t254 ^ t254 & t244;
        int t257 = t178 & ~(t246 ^ t254 & t250);
        int t258 = t134 | t254;
        int t259 = t185 ^ t235;
        int t260 = t178 & ~(t256 ^ t242);
        int t261 = t235 & t181;
        int t262 = t261 ^ t186;
        int t263 = t181 ^ ~t224 & t235;
        int t264 = t235 ^ t101;
        int t265 = ~t264 & t134;
        int t266 = ~t226;
        int t267 = t235 & t102;
        int t268 = ~t185 & t235 ^ t185;
        int t269 = ~t267 & t235;
        int t270 = t100 | t269;
        int t271 = t267 ^ t267 & t244;
        int t272 = t178 & ~t271;
        int t273 = t100 | t267;
        int t274 = ~(t267 ^ t273) & t134;
        int t275 = t178 & (t269 ^ t235 & t244 ^ (t134 | t267));
        int t276 = t269 ^ t245 ^ (t134 | t251 ^ t273) ^ t178;
        int t277 = t67 | t227 ^ t235 & t183;
        int t278 = t179 ^ t277;
        int t279 = t235 & t184;
        int t280 = t67 | t224 ^ t279;
        int t281 = t67 | t185 ^ ~t227 & t235;
        int t282 = t178 ^ t279;
        int t283 = t282 & t143;
        int t284 = t67 | t282;
        int t285 = t178 ^ t235 & t179;
        int t286 = t67 | t285;
        int t287 = t67 | t279;
        int t288 = t67 & (t151 ^ t261);
        // The old s127 is taken here; it is replaced with t316 further down.
        int t289 = h.s127;
        int t290 = t33 & t37;
        int t291 = t206 ^ t229 ^ (t210 ^ (t36 | t234 ^ t289)) & t219 ^ h.s128;
        h.s128 = t291;
        int t292 = ~t70;
        // The locals from here through t321 depend only on t291, t70, t189 and t69, the four
        // values now fixed.
        int t293 = ~t291 & t70;
        int t294 = t293 & t193;
        int t295 = t291 & t292;
        int t296 = (t295 ^ t294) & t149;
        int t297 = t291 ^ t70;
        int t298 = t297 & t193;
        int t299 = t291 & t70;
        // s112 was read into t204 earlier; its new value is t291 & t70.
        h.s112 = t299;
        int t300 = (t293 ^ t294) & t149;
        int t301 = ~t299 & t70;
        int t302 = t301 ^ t192;
        int t303 = t295 ^ (t189 | t301) ^ t69;
        int t304 = t301 ^ t190;
        int t305 = t304 & t149;
        int t306 = t299 ^ t194;
        int t307 = t306 ^ t195;
        int t308 = t299 & t193 & t149;
        int t309 = t189 | t299;
        int t310 = t70 | t291;
        int t311 = t310 & t193;
        int t312 = t189 | t310;
        int t313 = t310 ^ t312 ^ t69;
        int t314 = t295 ^ t312 ^ t71;
        int t315 = (t299 ^ t311) & t149;
        int t316 = t310 & t292;
        h.s127 = t316;
        int t317 = t316 ^ t298;
        int t318 = t317 ^ t195;
        int t319 = t69 & ~t317;
        // s88 was read into t154 earlier; it now becomes t299 xor (t189 | t316).
        int t320 = h.s88 = t299 ^ (t189 | t316);
        int t321 = t69 | t316 ^ t311;
        int t322 = h.s129 & t77;
        int t323 = t84 ^ (h.s130 ^ t322 | t82) ^ h.s131;
        h.s131 = t323;
        int t324 = t28 & t323;
        int v2 = h.s132;
        int t325 = v2 | ~(t324 ^ t31) & t32 ^ t290;
        // t324 ^ (t324 & ~t27) equals t324 & t27, since t29 is ~t27; t332 below has the same shape
        // with t328.
        int t326 = t324 ^ t324 & t29;
        int t327 = t32 & t326;
        int t328 = t323 ^ t28;
        int t329 = t27 | t328;
        int t330 = ~t326 & t32;
        int t331 = t328 ^ t30;
        int t332 = t328 ^ t328 & t29;
        h.s129 = v2 | (v0 | t331 ^ ~(t328 ^ t329) & t32) ^ (t332 ^ (t27 | ~t324 & t28) & t32);
        int t333 = t32 & t331;
        int t334 = ~t32;
        int t335 = ~t28;
        int t336 = t323 & t335 ^ t27;
        int t337 = t27 | t323;
        int t338 = t323 | t28;
        // s4 gets its new value only here, long after its old value fed t4 and everything built
        // from it.
        h.s4 = t336 ^ t32 & t338 ^ (t323 ^ t329 ^ t32 & ~t337) & t37;
        int t339 = t331 & t334;
        int t340 = t304 ^ t296;
        int t341 = t320 ^ t305;
        int t342 = t306 ^ t321;
        int t343 = h.s133 | t323;
        int t344 = h.s134 ^ t343 ^ h.s135;
        h.s135 = t344;
        int t345 = v2 & (t332 ^ t327 ^ (v0 | t338 & t335 ^ t333));
        // s133 was read into t343 a few lines up, before this write.
        h.s133 = t233 | t344;
        // s116 is written first and then reused for s121. The old s116 was consumed at 431.
        h.s121 = (h.s116 = ~t144 & t344) | t144;
        h.s125 = t144 | t344;
        // The new s28 xors in the old s28 through t41, which many statements above already used.
        int t346 = h.s28 = (t300 ^ t344 & t302 | t141) ^ (t303 ^ t344 & (t301 ^ t308)) ^ t41;
        int t347 = t304 ^ t319 ^ ~(t297 ^ t312 ^ t315) & t344 ^ (t316 ^ t296 ^ ~t309 & t344 | t141) ^ t28;
        h.s107 = t347;
        h.s47 = t344 & t144;
        // The inner assignment stores t144 & ~t344 in s118, and t348 is its complement; the old
        // s118 was consumed by t217 earlier.
        int t348 = ~(h.s118 = ~t344 & t144);
        h.s94 = t233 & t348;
        h.s114 = t348 & t144;
        int t349 = (t313 ^ t344 & t314 | t141) ^ (t341 ^ ~t191 & t344) ^ t169;
        h.s97 = t349;
        int t350 = ~t141 & (t342 ^ t344 & t307) ^ (t340 ^ t344 & ~t318) ^ t110;
        h.s67 = t350;
        h.s99 = t144 ^ t344;
        // s137 and s138 are read here and replaced later, s138 a few lines down and s137 near the
        // end; s136 is xor-accumulated.
        int t351 = h.s136 = (h.s137 | t323) ^ h.s138 ^ h.s136;
        int t352 = t323 & t29;
        int t353 = t28 ^ t352 ^ t330;
        int t354 = t323 ^ t337;
        h.s138 = v0 | t329 ^ t32 & ~t354;
        // The locals t355 to t377 only combine values already computed; none of them reads a
        // field.
        int t355 = t241 ^ t274;
        int t356 = t264 ^ (t241 ^ t270) & t250;
        int t357 = t224 ^ t235 & t266;
        int t358 = t246 ^ t265;
        int t359 = t247 ^ t258;
        int t360 = t240 ^ t256 & t250;
        int t361 = t252 ^ t249 & t244 & t250;
        int t362 = t336 ^ t339;
        int t363 = t259 ^ t288;
        int t364 = t268 ^ t287;
        int t365 = t259 ^ t286;
        int t366 = t285 ^ t284;
        int t367 = t235 ^ t283;
        int t368 = t235 & t224 ^ t281;
        int t369 = t263 ^ t280;
        int t370 = t357 ^ t277;
        int t371 = t271 ^ t275;
        int t372 = t355 ^ t272;
        int t373 = t356 ^ t243;
        int t374 = t358 ^ t260;
        int t375 = t359 ^ t255;
        int t376 = t360 ^ t257;
        int t377 = t361 ^ t253;
        int t378 = h.s139 | t323;
        int t379 = h.s140 ^ t378 ^ h.s141;
        h.s141 = t379;
        int t380 = t142 & (t278 ^ t379 & (t239 ^ t248));
        int t381 = ~t142;
        int t382 = t369 ^ t379 & t366 ^ (t142 | t182 ^ t379 & t285) ^ t38;
        h.s26 = t382;
        int t383 = t365 ^ ~t367 & t379;
        int t384 = (t368 ^ t379 & t262 | t142) ^ t383 ^ t219;
        h.s119 = t384;
        int t385 = ~t384;
        int t386 = t350 & t385;
        // t350 ^ (t350 & ~t384) equals t350 & t384, so s60 and s120 split t350 by t384. With t350
        // = 1100 and t384 = 1010, s60 is 1000 and s120 is 0100.
        h.s60 = t350 ^ t386;
        h.s102 = t384 | t350;
        h.s100 = t350 ^ t384;
        h.s120 = t386;
        int t387 = t383 ^ t380 ^ t158;
        h.s92 = t387;
        int t388 = t363 ^ t379 & t180 ^ (t370 ^ t379 & t364) & t381 ^ t115;
        h.s69 = t388;
        int t389 = t350 | t388;
        int t390 = ~t388;
        int t391 = t350 & t390;
        // s142 and s143 are read here, and both are replaced near the end of the pass.
        int t392 = h.s142 & ~t323;
        int t393 = h.s143 ^ t392 ^ h.s144;
        h.s144 = t393;
        int t394 = t232 & t393;
        int t395 = t135 ^ t393;
        int t396 = t232 & t395;
        int t397 = ~t393;
        int t398 = t135 & t397;
        int t399 = t135 | t393;
        int t400 = t393 & t137;
        int t401 = ~t400;
        int t402 = t187 & t401;
        int t403 = t362 ^ (v0 | t352 & t334) ^ t325 ^ h.s145;
        h.s145 = t403;
        // s90, read into t155 earlier, is replaced here; t155 also goes into t404.
        int t404 = h.s90 = t372 ^ ~t371 & t403 ^ t155;
        h.s146 = t404 & ~t349;
        h.s14 = t404 & t349;
        // s63 is set first, and then s64 gets it masked by t347; their old values were used in t96
        // and t97.
        h.s64 = (h.s63 = t373 ^ ~t377 & t403 ^ t323) & t347;
        int t405 = ~t374 & t403 ^ t276 ^ t86;
        h.s59 = t405;
        int t406 = t350 | t405;
        int t407 = t375 ^ t403 & t376 ^ t197;
        h.s109 = t407;
        int t408 = t393 & t401;
        int t409 = t393 | t398;
        int t410 = ~t350;
        h.s57 = t407 & t385;
        h.s147 = t384 | t407;
        // s115, read as t207 earlier, is replaced inside this statement; t411 then becomes the new
        // s12 after xoring in the old s12 through t25.
        int t411 = (h.s115 = t353 ^ (v0 | t354 ^ t32 & t352)) ^ t345 ^ t25;
        h.s12 = t411;
        int t412 = t232 & (~t399 & t411);
        int t413 = t232 | t411 & t397;
        int t414 = t399 ^ t411;
        int t415 = t232 & (t393 ^ t411 & t135);
        int t416 = t401 & t411;
        int t417 = t398 ^ t416;
        int t418 = t232 & t417;
        int t419 = t409 & t411;
        int t420 = t187 & (t135 ^ t419 ^ t394);
        int t421 = t99 | (t100 | t411);
        int t422 = t411 & t137;
        int t423 = t395 ^ t422;
        int t424 = t232 & t423;
        int t425 = t393 ^ ~t408 & t411;
        int t426 = t411 & t100;
        h.s104 = t426;
        int t427 = t104 ^ t426 & t137;
        int t428 = ~t232;
        int t429 = t426 & t102;
        int t430 = t417 ^ (t400 ^ t416) & t428 ^ t402;
        // s134 is replaced here after its old value went into t344.
        int t431 = h.s134 = t100 ^ t411;
        int t432 = t431 ^ t421;
        int t433 = t62 | t135 & t432;
        int t434 = t99 | t431;
        int t435 = t351 & (t411 ^ t421 ^ (t434 | t135) ^ (t62 | t426 ^ (t426 ^ t99 | t135)));
        int t436 = t434 & t137;
        int t437 = t135 & ~t432;
        int t438 = t411 & t244;
        int t439 = ~t62;
        h.s72 = (t438 ^ t138) & t439;
        int t440 = h.s140 = t438 ^ t99;
        int t441 = t135 & ~(t426 ^ (t99 | ~t438 & t411));
        int t442 = t393 ^ t422;
        int t443 = ~t395 & t411 ^ t395;
        int t444 = t232 & ~t443;
        // s11 is replaced with a value that xors in t24, and t24 was itself built from the old
        // s11.
        int t445 = h.s11 = t442 ^ (t232 | ~t398 & t411 ^ t395) ^ t187 & (t425 ^ t232 & ~t442)
                ^ (t145 | t408 ^ t418 ^ t187 & ~(t443 ^ t396)) ^ t24;
        int t446 = t414 ^ t232 & ~(t400 ^ t411 & t400) ^ t420;
        int t447 = t412 ^ t414;
        int t448 = t405 & t410;
        // s95 keeps the t445 bits where t387 or t404 is set.
        h.s95 = t445 & (t387 | t404);
        int t449 = t408 ^ t422;
        int t450 = t232 & ~t449;
        int t451 = t395 ^ t411 & t393;
        int t452 = t451 ^ t413 ^ t187 & ~(t442 ^ t423 & t428) ^ (t145 | t415 ^ t187 & (t135 ^ t232 & t451)) ^ t107;
        h.s66 = t452;
        int t453 = ~t452 & t405;
        int t454 = ~t453 & t405;
        // s86 and the fields s16 through s70 below are all derived from t452, t405, t350 and t388
        // alone.
        h.s86 = t452 ^ (t453 ^ t406) & t390;
        int t455 = t350 | t453;
        int t456 = ~t405 & t452;
        int t457 = t350 | t456;
        int t458 = t405 | t456;
        h.s16 = t452 ^ t458 & t410 ^ (t388 | t458 ^ t457);
        h.s89 = t453 ^ t456 & t410 ^ t391;
        int t459 = (t405 | t452) ^ t448;
        h.s84 = t388 & ~t459 ^ t452;
        h.s15 = t459 ^ (t388 | t405 ^ t455);
        int t460 = t452 ^ t350 | t388;
        h.s143 = t453 & t410 ^ t460;
        h.s108 = t460 ^ (t454 ^ t457);
        h.s70 = t452 ^ t405 ^ t455 ^ t389;
        // t461 becomes the new s25 and folds in t36, whose computation read the old s25 at the
        // start.
        int t461 = (t187 & (t419 ^ t444) ^ t447) & t150 ^ t430 ^ t36;
        h.s25 = t461;
        // s8 and s98 receive the same value; s55, s52 and s103 below likewise all get t462.
        h.s98 = h.s8 = ~t382 & t461;
        // t462 is the bitwise AND of the new s25 and the new s26.
        int t462 = t461 & t382;
        h.s55 = t462;
        h.s52 = t462;
        h.s87 = t461 & t346;
        h.s137 = t346 & (t461 ^ t382);
        h.s103 = t462;
        // s148 is xor-accumulated like s73.
        h.s148 = (t187 & ~(t398 ^ t419 ^ t424) ^ (t449 ^ t450)) & t150 ^ t446 ^ h.s148;
        int t463 = t100 & ~t411;
        h.s58 = t463;
        int t464 = (t411 | t463) & t102;
        int t465 = t100 ^ t464;
        h.s149 = t465;
        int t466 = t465 ^ t436 ^ t433 ^ t435 ^ t27;
        h.s110 = t466;
        // Chained assignments: s139 and s150 both get t347 | t466, and s54 and s93 both get t466 &
        // ~t347.
        int t467 = h.s139 = t347 | t466;
        int t468 = h.s54 = ~t347 & t466;
        h.s150 = t467;
        h.s93 = t468;
        h.s130 = t465 ^ t437;
        h.s142 = t351 & ~(t429 ^ t464 & t137);
        int t469 = t99 | t463;
        int t470 = t100 ^ t469;
        // s151 is a plain write: unlike the accumulated fields, its old value is not read anywhere
        // in this pass.
        h.s151 = (t62 | t99 ^ (t463 ^ t103 | t135)) ^ (t431 ^ t470 & t137);
        int t471 = t351 & ~(t104 ^ t135 & (t463 ^ t463 & t102) ^ t427 & t439)
                ^ (t431 ^ t441 ^ (t440 ^ t135 & t470) & t439) ^ t156;
        h.s91 = t471;
        int t472 = h.s51 = ~t387 & t471;
        h.s113 = t387 ^ t471;
        h.s122 = t472;
        // s49 and s152 end up equal.
        h.s49 = h.s152 = t471 & t387;
        // Last write of the pass; s153 is not read here either, so its old value is simply
        // replaced.
        h.s153 = t431 ^ t469;
    }

}
