/*
 * Supplies a fixed table of localized prerequisite-check texts to Java's standard resource-bundle
 * lookup. The table pairs String keys with Unicode-escaped String values. Every check appears as a
 * group of four keys: a base key, then the same key with _DESCRIPTION, _ERROR and _ACTION
 * appended. The bundle machinery calls getContents once to build its key map, and it then answers
 * getString or getObject by exact key match. The _ko suffix on the class name lets a lookup for
 * the Korean locale pick this class under the standard bundle naming rule.
 */
package oracle.opatch.opatchprereq;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle leaves getContents as the only required member; the superclass
 * provides key listing, caching of the lookup map and parent fallback. The class must stay public
 * and keep a no-argument constructor, here the implicit one, because the bundle loader creates it
 * reflectively. Adding only a constructor with parameters would make loading fail. A key not found
 * here is looked up in the parent bundle of the chain, if one is loaded; otherwise getString
 * throws MissingResourceException.
 */
public class OPatchPrereqRuntimeRes_ko extends ListResourceBundle
{

  /**
   * Called by the superclass, not normally by other code, the first time a key is looked up or the
   * keys are listed. At that point the superclass copies every pair into its own map, so each row
   * must hold a non-null String key at index 0 and a non-null value at index 1, or loading fails
   * with an exception. Lookup is by exact string equality. For example, S_CHECK_OH and
   * S_CHECK_OH_LOCKED are separate entries even though one key is a prefix of the other, and the
   * same holds for S_CHECK_OUI and S_CHECK_OUI_VERSION.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every instance of this bundle reads from the same
    // table. The superclass builds its map from the array once per instance, so later lookups go
    // to that map and do not read the array again.
    return contents;
  }

  static final Object[][] contents = {
          {
                  "S_CHECK_CI_FOR_OH",
                  "ORACLE_HOME\uC774 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB4F1\uB85D\uB418\uC5C8\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_CI_FOR_OH_DESCRIPTION",
                  "\uC81C\uACF5\uB41C ORACLE_HOME\uC774 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB4F1\uB85D\uB418\uC5C8\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD14C\uC2A4\uD2B8\uD558\uB294 \uD544\uC694 \uC870\uAC74 \uAC80\uC0AC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CI_FOR_OH_ERROR",
                  "\uC81C\uACF5\uB41C ORACLE_HOME\uC774 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB4F1\uB85D\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CI_FOR_OH_ACTION",
                  "\uC9C0\uC815\uB41C oraInst.loc\uAC00 \uC815\uD655\uD55C\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uAC70\uB098 OUI AttachHome \uAE30\uB2A5\uC744 \uC0AC\uC6A9\uD558\uC5EC \uD648\uC744 \uC911\uC559 \uC800\uC7A5\uC18C\uC5D0 \uC5F0\uACB0\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CI_FOR_RW_SESSION",
                  "\uC774 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB300\uD574 \uC77D\uAE30-\uC4F0\uAE30 \uC138\uC158\uC744 \uC0DD\uC131\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_CI_FOR_RW_SESSION_DESCRIPTION",
                  "\uC774 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB300\uD574 \uC77D\uAE30-\uC4F0\uAE30 \uC138\uC158\uC744 \uC0DD\uC131\uD560 \uC218 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD14C\uC2A4\uD2B8\uD558\uB294 \uD544\uC694 \uC870\uAC74 \uAC80\uC0AC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CI_FOR_RW_SESSION_ERROR",
                  "\uC774 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB300\uD574 \uC77D\uAE30-\uC4F0\uAE30 \uC138\uC158\uC744 \uC0DD\uC131\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CI_FOR_RW_SESSION_ACTION",
                  "\uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB300\uD574 \uC801\uC808\uD55C \uAD8C\uD55C\uC774 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uB610\uD55C \uC77C\uBD80 \uB2E4\uB978 \uC778\uC2A4\uD134\uC2A4\uAC00 \uC81C\uACF5\uB41C \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uB97C \uC7A0\uAC14\uB294\uC9C0 \uC5EC\uBD80\uB3C4 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CI_LOCATION",
                  "\uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC \uC704\uCE58\uAC00 \uC801\uD569\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_CI_LOCATION_DESCRIPTION",
                  "\uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC \uC704\uCE58\uC758 \uC624\uB958\uB97C \uD14C\uC2A4\uD2B8\uD558\uB294 \uD544\uC694 \uC870\uAC74 \uAC80\uC0AC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CI_LOCATION_ERROR",
                  "\uC81C\uACF5\uB41C \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uAC00 \uC874\uC7AC\uD558\uC9C0 \uC54A\uAC70\uB098 \uD30C\uC77C\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CI_LOCATION_ACTION",
                  "\uC9C0\uC815\uB41C oraInst.loc\uAC00 \uC815\uD655\uD55C\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CMD_AVAILABLE",
                  "\uBAA8\uB4E0 \uC2DC\uC2A4\uD15C \uBA85\uB839\uC744 \uC0AC\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_CMD_AVAILABLE_DESCRIPTION",
                  "\uD328\uCE58 \uC791\uC5C5\uC744 \uC218\uD589\uD558\uB294 \uB370 \uD544\uC694\uD55C \uBAA8\uB4E0 \uC2DC\uC2A4\uD15C \uBA85\uB839\uC744 \uC0AC\uC6A9\uD560 \uC218 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CMD_AVAILABLE_ERROR",
                  "\uD544\uC694\uD55C \uC2DC\uC2A4\uD15C \uBA85\uB839 \uC911 \uC77C\uBD80\uAC00 \uB204\uB77D\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CMD_AVAILABLE_ACTION",
                  "\uBA85\uB839\uC774 \uD658\uACBD \uBCC0\uC218 \"PATH\"\uC5D0 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uAC70\uB098 \uC18D\uC131 \uD30C\uC77C\uC5D0\uC11C \uD574\uB2F9 \uBA85\uB839\uC744 \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_FILES_IN_USE",
                  "\uC0AC\uC6A9 \uC911\uC778 \uD30C\uC77C/\uC2E4\uD589 \uD30C\uC77C\uC774 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_FILES_IN_USE_DESCRIPTION",
                  "\uD328\uCE58\uB97C \uC801\uC6A9\uD560 \uD30C\uC77C/\uC2E4\uD589 \uD30C\uC77C\uC774 \uD65C\uC131 \uC0C1\uD0DC\uC778\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uB294 \uD544\uC694 \uC870\uAC74 \uAC80\uC0AC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_FILES_IN_USE_ERROR",
                  "\uD30C\uC77C/\uC2E4\uD589 \uD30C\uC77C \uC911 \uC77C\uBD80\uAC00 \uD65C\uC131 \uC0C1\uD0DC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_FILES_IN_USE_ACTION",
                  "\uD65C\uC131 \uC778\uC2A4\uD134\uC2A4\uB97C \uC885\uB8CC\uD558\uACE0 \uC815\uC9C0\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OH_LOCKED",
                  "Oracle \uD648\uC774 \uC7A0\uACBC\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_OH_LOCKED_DESCRIPTION",
                  "Oracle \uD648\uC774 \uC774\uC804\uC5D0 \uC2E4\uD328\uD55C OPatch \uC138\uC158\uC5D0 \uC758\uD574 \uC7A0\uACBC\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OH_LOCKED_ERROR",
                  "Oracle \uD648\uC774 \uC774\uC804\uC5D0 \uC2E4\uD328\uD55C OPatch \uC138\uC158 \uC911 \uC77C\uBD80\uC5D0 \uC758\uD574 \uC7A0\uACBC\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_OH_LOCKED_ACTION",
                  "Oracle \uD648\uC774 \uC801\uC808\uD55C \uC0C1\uD0DC\uC778 \uACBD\uC6B0 ORACLE_HOME/.patch_storage/patch_locked \uD30C\uC77C\uC744 \uC0AD\uC81C\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_JDK",
                  "Oracle \uD648\uC5D0 JDK\uAC00 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_JDK_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 JDK\uAC00 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_JDK_ERROR",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 JDK\uAC00 \uC124\uCE58\uB418\uC5B4 \uC788\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_JDK_ACTION",
                  "\uC2DC\uC2A4\uD15C\uC5D0 JDK \uC704\uCE58\uB97C \uC9C0\uC815\uD558\uB294 -jdk \uC635\uC158\uC744 \uC0AC\uC6A9\uD558\uC5EC Opatch\uB97C \uC2E4\uD589\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OH",
                  "Oracle \uD648\uC774 \uC801\uD569\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_OH_DESCRIPTION",
                  "Oracle \uD648 \uC704\uCE58\uAC00 \uC801\uC808\uD55C\uC9C0, \uC5EC\uAE30\uC5D0 \uC788\uB294 \uD544\uC218 \uD30C\uC77C\uACFC \uB514\uB809\uD1A0\uB9AC\uC5D0 \uB300\uD574 \uC801\uC808\uD55C \uAD8C\uD55C\uC774 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OH_ERROR",
                  "\uC81C\uACF5\uB41C Oracle \uD648 \uC704\uCE58\uAC00 \uC815\uD655\uD558\uC9C0 \uC54A\uAC70\uB098 \uC77C\uBD80 \uD30C\uC77C\uC774 \uB204\uB77D\uB418\uC5C8\uAC70\uB098 \uD544\uC694\uD55C \uAD8C\uD55C\uC774 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_OH_ACTION",
                  "\uD544\uC218 \uD30C\uC77C\uC5D0 \uC801\uC808\uD55C \uAD8C\uD55C\uC744 \uC81C\uACF5\uD558\uAC70\uB098 \uC815\uD655\uD55C Oracle \uD648 \uC704\uCE58\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_ORAINST_LOC",
                  "\uC81C\uACF5\uB41C oraInst.loc \uD30C\uC77C\uC774 \uC801\uD569\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_ORAINST_LOC_DESCRIPTION",
                  "\uC81C\uACF5\uB41C oraInst.loc \uD30C\uC77C\uC774 \uC801\uD569\uD55C\uC9C0, \uC801\uC808\uD55C \uAD8C\uD55C\uC774 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_ORAINST_LOC_ERROR",
                  "\uC81C\uACF5\uB41C oraInst.loc \uD30C\uC77C\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_ORAINST_LOC_ACTION",
                  "\uC9C0\uC815\uB41C oraInst.loc\uAC00 \uC815\uD655\uD55C\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OUI",
                  "OUI\uAC00 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_OUI_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 OUI\uAC00 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OUI_ERROR",
                  "Oracle \uD648\uC5D0 OUI\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_OUI_ACTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 OUI \uAD6C\uC131 \uC694\uC18C\uB97C \uC124\uCE58\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OUI_VERSION",
                  "Oracle \uD648\uC5D0 \uD544\uC694\uD55C OUI \uBC84\uC804\uC774 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_OUI_VERSION_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 \uD544\uC694\uD55C OUI \uBC84\uC804\uC774 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_OUI_VERSION_ERROR",
                  "OUI\uAC00 \uD638\uD658\uB418\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_OUI_VERSION_ACTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 \uC815\uD655\uD55C \uBC84\uC804\uC758 OUI \uAD6C\uC131 \uC694\uC18C\uB97C \uC124\uCE58\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_REQD_LIBS",
                  "\uD544\uC694\uD55C \uB77C\uC774\uBE0C\uB7EC\uB9AC\uAC00 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_REQD_LIBS_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 \uD544\uC694\uD55C \uBAA8\uB4E0 \uB77C\uC774\uBE0C\uB7EC\uB9AC\uAC00 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_REQD_LIBS_ERROR",
                  "\uD544\uC694\uD55C \uB77C\uC774\uBE0C\uB7EC\uB9AC \uC911 \uC77C\uBD80\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_REQD_LIBS_ACTION",
                  "\uD544\uC694\uD55C \uAD6C\uC131 \uC694\uC18C\uB098 \uB77C\uC774\uBE0C\uB7EC\uB9AC\uB97C \uC124\uCE58\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_USER_ADMIN",
                  "\uC0AC\uC6A9\uC790\uAC00 ADMIN\uC785\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_USER_ADMIN_DESCRIPTION",
                  "\uC0AC\uC6A9\uC790\uAC00 \uB8E8\uD2B8\uC778\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_USER_ADMIN_ERROR",
                  "\uC0AC\uC6A9\uC790\uAC00 \uB8E8\uD2B8\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_USER_ADMIN_ACTION",
                  "OPatch\uB294 \uB8E8\uD2B8\uB85C \uD638\uCD9C\uB420 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uB2E4\uB978 \uC0AC\uC6A9\uC790\uB85C OPatch\uB97C \uC2E4\uD589\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_APPLICABLE",
                  "\uBAA8\uB4E0 \uD328\uCE58 \uC791\uC5C5\uC744 \uC801\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_APPLICABLE_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 \uBAA8\uB4E0 \uD328\uCE58 \uC791\uC5C5\uC744 \uC801\uC6A9\uD560 \uC218 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_APPLICABLE_ERROR",
                  "\uD328\uCE58 \uC911 \uC77C\uBD80\uB97C \uC801\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_APPLICABLE_ACTION",
                  "\uB204\uB77D\uB41C \uAD6C\uC131 \uC694\uC18C\uB97C \uC124\uCE58\uD558\uACE0 \uC801\uC6A9\uD560 \uC218 \uC5C6\uB294 \uC791\uC5C5\uC744 \uC218\uC815/\uBB34\uC2DC\uD558\uC2ED\uC2DC\uC624. \uB610\uB294 \uC624\uB77C\uD074 \uACE0\uAC1D \uC9C0\uC6D0 \uC13C\uD130\uB85C \uBB38\uC758\uD558\uC5EC \uC815\uD655\uD55C \uD328\uCE58\uB97C \uC5BB\uC73C\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PLATFORM_COMPATIBLE",
                  "\uD604\uC7AC \uD50C\uB7AB\uD3FC\uC5D0 \uD328\uCE58\uB97C \uC801\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_PLATFORM_COMPATIBLE_DESCRIPTION",
                  "\uD604\uC7AC \uD50C\uB7AB\uD3FC\uC5D0 \uD328\uCE58\uB97C \uC801\uC6A9\uD560 \uC218 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PLATFORM_COMPATIBLE_ERROR",
                  "\uD604\uC7AC \uD50C\uB7AB\uD3FC\uC5D0 \uD328\uCE58\uB97C \uC801\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PLATFORM_COMPATIBLE_ACTION",
                  "\uC624\uB77C\uD074 \uACE0\uAC1D \uC9C0\uC6D0 \uC13C\uD130\uB85C \uBB38\uC758\uD558\uC5EC \uC815\uD655\uD55C \uD328\uCE58\uB97C \uC5BB\uC73C\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PATCH_SH",
                  "\uD328\uCE58 shiphome\uC774 \uC815\uD655\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_PATCH_SH_DESCRIPTION",
                  "\uD328\uCE58 shiphome\uC5D0 \uB300\uD55C \uC624\uB958 \uAC80\uC0AC\uB97C \uC218\uD589\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PATCH_SH_ERROR",
                  "\uC77C\uBD80 \uD30C\uC77C\uC774 \uD328\uCE58 Shiphome\uC5D0 \uB204\uB77D\uB418\uC5C8\uAC70\uB098 \uC801\uD569\uD55C \uAD8C\uD55C\uC744 \uAC00\uC9C0\uACE0 \uC788\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PATCH_SH_ACTION",
                  "\uBAA8\uB4E0 \uD30C\uC77C\uC758 \uAD8C\uD55C\uC744 \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uC624\uB77C\uD074 \uACE0\uAC1D \uC9C0\uC6D0 \uC13C\uD130\uB85C \uBB38\uC758\uD558\uC5EC \uC815\uD655\uD55C \uD328\uCE58\uB97C \uC5BB\uC73C\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_SYSTEM_SPACE",
                  "\uC2DC\uC2A4\uD15C\uC5D0 \uCDA9\uBD84\uD55C \uACF5\uAC04\uC774 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_SYSTEM_SPACE_DESCRIPTION",
                  "\uC2DC\uC2A4\uD15C\uC5D0 \uD328\uCE58\uB97C \uC124\uCE58\uD558\uAE30\uC5D0 \uCDA9\uBD84\uD55C \uACF5\uAC04\uC774 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_SYSTEM_SPACE_ERROR",
                  "\uC2DC\uC2A4\uD15C\uC5D0 \uD544\uC694\uD55C \uC591\uC758 \uACF5\uAC04\uC774 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_SYSTEM_SPACE_ACTION",
                  "\uC77C\uBD80 \uC0AC\uC6A9 \uAC00\uB2A5\uD55C \uACF5\uAC04\uC744 \uC0DD\uC131\uD558\uACE0 \uB2E4\uC2DC \uC2DC\uB3C4\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_ROLLBACKABLE",
                  "\uD328\uCE58\uB97C \uB864\uBC31\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_ROLLBACKABLE_DESCRIPTION",
                  "\uD328\uCE58\uB97C \uC644\uC804\uD788 \uB864\uBC31\uD560 \uC218 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_ROLLBACKABLE_ERROR",
                  "\uB864\uBC31\uD560 \uC218 \uC5C6\uB294 \uC77C\uBD80 \uC791\uC5C5\uC774 \uC788\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_ROLLBACKABLE_ACTION",
                  "\uD328\uCE58\uC5D0 \uC758\uD574 \uC0AC\uC6A9\uB418\uB294 \uD30C\uC77C\uC758 \uC874\uC7AC \uC5EC\uBD80\uC640 \uAD8C\uD55C\uC744 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_RAC_NODE",
                  "\uBAA8\uB4E0 RAC \uC124\uCE58 \uB178\uB4DC\uC5D0 \uC5F0\uACB0\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_RAC_NODE_DESCRIPTION",
                  "\uBAA8\uB4E0 RAC \uC124\uCE58 \uB178\uB4DC\uAC00 \uC801\uD569\uD558\uACE0 \uC5F0\uACB0 \uAC00\uB2A5\uD55C\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_RAC_NODE_ERROR",
                  "\uB178\uB4DC \uC911 \uC77C\uBD80\uC5D0 \uC5F0\uACB0\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_RAC_NODE_ACTION",
                  "RAC \uB178\uB4DC \uC911 \uC77C\uBD80\uAC00 \uC791\uB3D9\uB418\uC5B4 \uC2E4\uD589 \uC911\uC778\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624. \uADF8\uB807\uC9C0 \uC54A\uC73C\uBA74 -local \uC635\uC158\uC744 \uC0AC\uC6A9\uD558\uC5EC \uAC01 \uB178\uB4DC\uC5D0\uC11C \uD328\uCE58\uB97C \uC801\uC6A9/\uB864\uBC31\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_REM_CMD_INVOKE",
                  "\uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0\uC11C \uBA85\uB839\uC744 \uD638\uCD9C\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_REM_CMD_INVOKE_DESCRIPTION",
                  "\uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0\uC11C \uBA85\uB839\uC744 \uD638\uCD9C\uD560 \uC218 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_REM_CMD_INVOKE_ERROR",
                  "\uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0\uC11C \uBA85\uB839 \uC2E4\uD589\uC744 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_REM_CMD_INVOKE_ACTION",
                  "\uAD8C\uD55C\uC744 \uD655\uC778\uD558\uACE0 \uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC774 \uC791\uB3D9 \uC911\uC778\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CONFLICT_OH",
                  "\uD328\uCE58 \uAC04\uC5D0 \uCDA9\uB3CC/\uB300\uC9D1\uD569\uC774 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_CONFLICT_OH_DESCRIPTION",
                  "\uC801\uC6A9\uD560 \uD328\uCE58 \uAC04\uC5D0 \uCDA9\uB3CC\uC774 \uC788\uB294\uC9C0, \uC801\uC6A9\uD560 \uD328\uCE58\uC640 Oracle \uD648\uC5D0 \uC788\uB294 \uD328\uCE58\uC5D0 \uCDA9\uB3CC\uC774 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CONFLICT_OH_ERROR",
                  "\uC77C\uBD80 \uCDA9\uB3CC/\uB300\uC9D1\uD569\uC774 \uC788\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CONFLICT_OH_ACTION",
                  "OPatch\uB294 \uCDA9\uB3CC\uD558\uB294 \uD328\uCE58\uC640 \uB300\uC9D1\uD569 \uD328\uCE58\uB97C \uC790\uB3D9\uC73C\uB85C \uB864\uBC31\uD569\uB2C8\uB2E4. \uBCD1\uD569\uB41C \uD328\uCE58\uB97C \uC5BB\uC73C\uB824\uBA74 \uC624\uB77C\uD074 \uACE0\uAC1D \uC9C0\uC6D0 \uC13C\uD130\uB85C \uBB38\uC758\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_REM_COPY_REMOVE",
                  "\uD30C\uC77C\uC744 \uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0 \uBCF5\uC0AC\uD558\uACE0 \uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0\uC11C \uC81C\uAC70\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_REM_COPY_REMOVE_DESCRIPTION",
                  "\uD30C\uC77C\uC774 \uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0 \uBCF5\uC0AC\uB418\uACE0 \uC6D0\uACA9 \uC2DC\uC2A4\uD15C\uC5D0\uC11C \uC81C\uAC70\uB418\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_REM_COPY_REMOVE_ERROR",
                  "\uC6D0\uACA9 \uD30C\uC77C \uBCF5\uC0AC \uB610\uB294 \uC6D0\uACA9 \uD30C\uC77C \uC81C\uAC70\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_REM_COPY_REMOVE_ACTION",
                  "\uAD8C\uD55C\uC744 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CRS_IF_RAC",
                  "\uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB4F1\uB85D\uB41C CRS \uD648\uC774 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_CRS_IF_RAC_DESCRIPTION",
                  "RAC \uC124\uCE58\uC778 \uACBD\uC6B0 \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 CRS \uD648\uC774 \uB4F1\uB85D\uB418\uC5C8\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_CRS_IF_RAC_ERROR",
                  "\uC81C\uACF5\uB41C \uC911\uC559 \uC778\uBCA4\uD1A0\uB9AC\uC5D0 \uB4F1\uB85D\uB41C CRS \uD648\uC774 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_CRS_IF_RAC_ACTION",
                  "OPatch\uB97C \uD638\uCD9C\uD558\uB294 \uC911 -local_node <\uB178\uB4DC \uC774\uB984>\uC744 \uC0AC\uC6A9\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_INSTALLED_ONEOFFS",
                  "\uC9C0\uC815\uB41C \uBAA8\uB4E0 \uD328\uCE58\uAC00 Oracle \uD648\uC5D0 \uC124\uCE58\uB418\uC5C8\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_INSTALLED_ONEOFFS_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 \uB864\uBC31\uC6A9\uC73C\uB85C \uC9C0\uC815\uB41C \uBAA8\uB4E0 \uD328\uCE58 ID\uAC00 \uC788\uB294\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_INSTALLED_ONEOFFS_ERROR",
                  "\uC81C\uACF5\uB41C \uD328\uCE58 \uC911 \uC77C\uBD80\uAC00 Oracle \uD648\uC5D0 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_INSTALLED_ONEOFFS_ACTION",
                  "\uC81C\uACF5\uB41C \uD328\uCE58 ID\uB97C \uD655\uC778\uD558\uACE0 \uB864\uBC31\uD560 \uC62C\uBC14\uB978 \uD328\uCE58 ID \uBAA9\uB85D\uC744 \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624. Oracle \uD648\uC5D0 \uC788\uB294 \uD328\uCE58\uB97C \uD655\uC778\uD558\uB824\uBA74 opatch lsinventory\uB97C \uC2E4\uD589\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_ACTIVE_SERVICES",
                  "\uD65C\uC131 \uC11C\uBE44\uC2A4\uAC00 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_ACTIVE_SERVICES_DESCRIPTION",
                  "\uC81C\uACF5\uB41C Oracle \uD648\uC5D0 \uC788\uB294 \uC11C\uBE44\uC2A4\uAC00 \uD65C\uC131 \uC0C1\uD0DC\uC778\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uB294 \uD544\uC694 \uC870\uAC74 \uAC80\uC0AC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_ACTIVE_SERVICES_ERROR",
                  "\uC11C\uBE44\uC2A4 \uC911 \uC77C\uBD80\uAC00 \uD65C\uC131 \uC0C1\uD0DC\uC785\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_ACTIVE_SERVICES_ACTION",
                  "\uD65C\uC131 \uC11C\uBE44\uC2A4\uB97C \uC885\uB8CC\uD558\uACE0 \uC815\uC9C0\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_STANDALONE_HOME",
                  "\uB3C5\uB9BD\uD615 Oracle \uD648\uC785\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_STANDALONE_HOME_DESCRIPTION",
                  "Oracle \uD648\uC774 \uB3C5\uB9BD\uD615 \uD648\uC778\uC9C0 \uC77C\uBC18 OUI \uAE30\uBC18 \uD648\uC778\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_STANDALONE_HOME_ERROR",
                  "Oracle \uD648\uC774 \uB3C5\uB9BD\uD615 \uD648\uC774 \uC544\uB2D9\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_STANDALONE_HOME_ACTION",
                  "\uC77C\uBC18 OPatch\uB97C \uC774 Oracle \uD648 \uD328\uCE58 \uC791\uC5C5\uC5D0 \uC0AC\uC6A9\uD574\uC57C \uD569\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PATCHAPPLY_DEPENDENTS",
                  "\uD544\uC694\uD55C \uBAA8\uB4E0 \uD328\uCE58\uAC00 \uC874\uC7AC\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_PATCHAPPLY_DEPENDENTS_DESCRIPTION",
                  "\uC81C\uACF5\uB41C \uD328\uCE58\uC5D0 \uD544\uC694\uD55C \uBAA8\uB4E0 \uD328\uCE58\uAC00 Oracle \uD648\uC5D0 \uC874\uC7AC\uD558\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PATCHAPPLY_DEPENDENTS_ERROR",
                  "\uD544\uC694\uD55C \uD328\uCE58 \uC911 \uC77C\uBD80\uAC00 Oracle \uD648\uC5D0 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PATCHAPPLY_DEPENDENTS_ACTION",
                  "\uD544\uC694\uD55C \uD328\uCE58\uB97C \uC124\uCE58\uD55C \uB2E4\uC74C \uC120\uD0DD\uD55C \uD328\uCE58\uB97C \uC124\uCE58\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PATCHROLLBACK_DEPENDENTS",
                  "\uC81C\uACF5\uB41C \uD328\uCE58\uB97C \uB864\uBC31\uD560 \uC218 \uC788\uC2B5\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_PATCHROLLBACK_DEPENDENTS_DESCRIPTION",
                  "\uB864\uBC31\uD560 \uD328\uCE58\uC5D0 \uC885\uC18D\uB41C \uD328\uCE58\uAC00 Oracle \uD648\uC5D0 \uC788\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PATCHROLLBACK_DEPENDENTS_ERROR",
                  "Oracle \uD648\uC5D0 \uC788\uB294 \uD328\uCE58 \uC911 \uC77C\uBD80\uAC00 \uB864\uBC31\uD560 \uD328\uCE58\uC5D0 \uC885\uC18D\uB429\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PATCHROLLBACK_DEPENDENTS_ACTION",
                  "\uC885\uC18D \uD328\uCE58\uB97C \uC81C\uAC70\uD55C \uB2E4\uC74C \uC81C\uACF5\uB41C \uBAA9\uB85D\uC5D0 \uC788\uB294 \uD328\uCE58\uB97C \uC81C\uAC70\uD558\uC2ED\uC2DC\uC624. \uB610\uB294 OPatch\uB97C \uD638\uCD9C\uD558\uBA74\uC11C -force \uC635\uC158\uC744 \uC0AC\uC6A9\uD558\uC2ED\uC2DC\uC624. \uADF8\uB7EC\uBA74 \uC885\uC18D \uD328\uCE58\uAC00 \uC790\uB3D9\uC73C\uB85C \uC81C\uAC70\uB429\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PRODUCT_MATCH",
                  "\uC774 \uC81C\uD488\uC5D0 \uB300\uD574 \uC62C\uBC14\uB978 \uD328\uCE58\uC785\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_PRODUCT_MATCH_DESCRIPTION",
                  "\uC774 Oracle \uD648\uC5D0 \uD45C\uC2DC\uB41C \uC81C\uD488\uC758 \uD328\uCE58\uC778\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PRODUCT_MATCH_ERROR",
                  "\uC774 Oracle \uD648\uC5D0 \uC62C\uBC14\uB978 \uD328\uCE58\uAC00 \uC544\uB2C8\uBBC0\uB85C \uD574\uB2F9 \uC81C\uD488\uC744 \uD328\uCE58\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PRODUCT_MATCH_ACTION",
                  "\uC81C\uD488\uC5D0 \uC62C\uBC14\uB978 \uD328\uCE58\uB97C \uAC00\uC838\uC624\uC2ED\uC2DC\uC624. \uB610\uD55C ORACLE_HOME \uC544\uB798\uC758 product.xml\uC774 \uC801\uD569\uD55C\uC9C0 \uC5EC\uBD80\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_APPLICABLE_PRODUCT",
                  "\uD328\uCE58\uAC00 \uC774 \uC81C\uD488 \uC720\uD615\uC744 \uC9C0\uC6D0\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_APPLICABLE_PRODUCT_DESCRIPTION",
                  "\uC774 Oracle \uD648\uC5D0 \uD45C\uC2DC\uB41C \uC81C\uD488 \uC720\uD615\uC5D0 \uC801\uC6A9\uD560 \uC218 \uC788\uB294 \uD328\uCE58\uC778\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_APPLICABLE_PRODUCT_ERROR",
                  "\uD328\uCE58\uAC00 \uC774 \uC81C\uD488 \uC720\uD615\uC744 \uC9C0\uC6D0\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_APPLICABLE_PRODUCT_ACTION",
                  "\uC774 \uC81C\uD488 \uC720\uD615\uC744 \uC9C0\uC6D0\uD558\uB294 \uC62C\uBC14\uB978 \uD328\uCE58\uB97C \uAC00\uC838\uC624\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PRODUCT_XML",
                  "product.xml\uC774 Oracle \uD648\uC5D0 \uC874\uC7AC\uD558\uBA70 \uC801\uD569\uD569\uB2C8\uAE4C?"
          },
          {
                  "S_CHECK_PRODUCT_XML_DESCRIPTION",
                  "product.xml\uC774 Oracle \uD648\uC5D0 \uC874\uC7AC\uD558\uBA70 \uC801\uD569\uD55C\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
          },
          {
                  "S_CHECK_PRODUCT_XML_ERROR",
                  "Oracle \uD648\uC5D0 \uC801\uD569\uD55C product.xml\uC774 \uC5C6\uC2B5\uB2C8\uB2E4."
          },
          {
                  "S_CHECK_PRODUCT_XML_ACTION",
                  "\uC218\uB3D9 \uBAA8\uB4DC\uB85C OPatch\uB97C \uC2E4\uD589\uD558\uACE0 \uC81C\uD488 \uBAA9\uB85D\uC5D0\uC11C \uC81C\uD488\uC744 \uC120\uD0DD\uD558\uC2ED\uC2DC\uC624. \uADF8\uB7EC\uBA74 OPatch\uAC00 Oracle \uD648 \uC544\uB798\uC5D0 \uC801\uD569\uD55C product.xml\uC744 \uC0DD\uC131\uD569\uB2C8\uB2E4."
          }};
}
