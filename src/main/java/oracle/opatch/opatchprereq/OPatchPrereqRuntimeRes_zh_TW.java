/*
 * Supplies a locale-specific table of check texts through the standard ResourceBundle lookup: a
 * request for this bundle family with the zh_TW locale loads this class, and the inherited
 * ListResourceBundle code calls getContents to build its key index. The table has 31 check names,
 * each under an S_CHECK_ prefix. Every name has four rows in a fixed order: the bare key (its text
 * ends in a question mark), then the same key with _DESCRIPTION, _ERROR and _ACTION appended.
 * Callers fetch a text with getString or getObject using one of these keys. Nothing is written
 * after static initialization, so the table is read-only in practice and every call sees the same
 * data.
 */
package oracle.opatch.opatchprereq;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public and keep its
 * implicit public no-argument constructor. Renaming it or moving it out of this package breaks the
 * locale match, because the lookup builds the class name from the base name plus the _zh_TW
 * suffix. If a key is absent here, ResourceBundle searches any parent bundle in the lookup chain
 * before throwing MissingResourceException. That means a row removed here can still resolve to
 * another locale's text rather than failing.
 */
public class OPatchPrereqRuntimeRes_zh_TW extends ListResourceBundle {

    /**
     * ListResourceBundle calls this method while it builds its lookup map, and it stores the
     * result so later calls do not re-read the table. Each inner array must hold exactly a String
     * key at index 0 and a non-null value at index 1. A null key or value makes that build step
     * throw. Adding a check therefore means adding all four rows here in the same shape, so a
     * caller that asks for the _DESCRIPTION, _ERROR or _ACTION form finds it.
     */
    public Object[][] getContents() {

        // Returns the static array itself rather than a new one, so repeated calls and every
        // instance of this bundle share one table. Text changes belong in the initializer below,
        // not in code that edits the returned array.
        return contents;
    }

    static final Object contents[][] = {
        {
            "S_CHECK_CI_FOR_OH", "\u662f\u5426\u5728\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u8a3b\u518a ORACLE_HOME?"
        },
        {
            "S_CHECK_CI_FOR_OH_DESCRIPTION", "\u9019\u662f\u7528\u4f86\u6e2c\u8a66\u662f\u5426\u5728\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u8a3b\u518a\u6307\u5b9a\u4e4b ORACLE_HOME \u7684\u524d\u7f6e\u4f5c\u696d\u689d\u4ef6."
        },
        {
            "S_CHECK_CI_FOR_OH_ERROR", "\u6307\u5b9a\u7684 ORACLE_HOME \u672a\u5728\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u8a3b\u518a."
        },
        {
            "S_CHECK_CI_FOR_OH_ACTION", "\u6aa2\u67e5\u6307\u5b9a\u7684 oraInst.loc \u662f\u5426\u6b63\u78ba, \u6216\u8005\u4f7f\u7528 OUI AttachHome \u529f\u80fd\u5c07\u672c\u4f4d\u76ee\u9304\u9023\u9644\u5230\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d."
        },
        {
            "S_CHECK_CI_FOR_RW_SESSION", "\u662f\u5426\u80fd\u5920\u70ba\u6b64\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u5efa\u7acb\u300c\u8b80\u53d6-\u5beb\u5165\u300d\u968e\u6bb5\u4f5c\u696d?"
        },
        {
            "S_CHECK_CI_FOR_RW_SESSION_DESCRIPTION", "\u9019\u662f\u7528\u4f86\u6e2c\u8a66\u662f\u5426\u80fd\u5920\u70ba\u6b64\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u5efa\u7acb\u8b80\u53d6-\u5beb\u5165\u968e\u6bb5\u4f5c\u696d\u7684\u524d\u7f6e\u4f5c\u696d\u689d\u4ef6."
        },
        {
            "S_CHECK_CI_FOR_RW_SESSION_ERROR", "\u7121\u6cd5\u70ba\u6b64\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u5efa\u7acb\u300c\u8b80\u53d6-\u5beb\u5165\u968e\u6bb5\u4f5c\u696d\u300d."
        },
        {
            "S_CHECK_CI_FOR_RW_SESSION_ACTION", "\u6aa2\u67e5\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u662f\u5426\u6709\u9069\u7576\u7684\u6b0a\u9650. " +
            "\u540c\u6642, \u6aa2\u67e5\u662f\u5426\u6709\u67d0\u4e9b\u57f7\u884c\u8655\u7406\u9396\u5b9a\u6307\u5b9a\u7684\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d."
        },
        {
            "S_CHECK_CI_LOCATION", "\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u4f4d\u7f6e\u662f\u5426\u6709\u6548?"
        },
        {
            "S_CHECK_CI_LOCATION_DESCRIPTION", "\u9019\u662f\u7528\u4f86\u6e2c\u8a66\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u4f4d\u7f6e\u662f\u5426\u6709\u6548\u7684\u524d\u7f6e\u4f5c\u696d\u689d\u4ef6."
        },
        {
            "S_CHECK_CI_LOCATION_ERROR", "\u6307\u5b9a\u7684\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u4e0d\u5b58\u5728\u6216\u662f\u4e00\u500b\u6a94\u6848."
        },
        {
            "S_CHECK_CI_LOCATION_ACTION", "\u6aa2\u67e5\u662f\u5426\u6b63\u78ba\u6307\u5b9a oraInst.loc."
        },
        {
            "S_CHECK_CMD_AVAILABLE", "\u6240\u6709\u7cfb\u7d71\u547d\u4ee4\u662f\u5426\u5747\u53ef\u4f7f\u7528?"
        },
        {
            "S_CHECK_CMD_AVAILABLE_DESCRIPTION", "\u6aa2\u67e5\u57f7\u884c\u4fee\u6b63\u4f5c\u696d\u7684\u6240\u6709\u5fc5\u8981\u7cfb\u7d71\u547d\u4ee4\u662f\u5426\u80fd\u5920\u4f7f\u7528."
        },
        {
            "S_CHECK_CMD_AVAILABLE_ERROR", "\u907a\u6f0f\u90e8\u4efd\u5fc5\u8981\u7684\u7cfb\u7d71\u547d\u4ee4."
        },
        {
            "S_CHECK_CMD_AVAILABLE_ACTION", "\u6aa2\u67e5\u547d\u4ee4\u662f\u5426\u5728\u74b0\u5883\u8b8a\u6578 \"PATH\" \u4e2d, \u6216\u8005\u5728\u7279\u6027\u6a94\u6848\u4e2d\u6307\u5b9a\u5b83\u5011."
        },
        {
            "S_CHECK_FILES_IN_USE", "\u662f\u5426\u6709\u4efb\u4f55\u4f7f\u7528\u4e2d\u7684\u6a94\u6848/\u57f7\u884c\u6a94?"
        },
        {
            "S_CHECK_FILES_IN_USE_DESCRIPTION", "\u9019\u662f\u6aa2\u67e5\u662f\u5426\u6709\u4efb\u4f55\u8981\u4fee\u6b63\u4e4b\u6a94\u6848/\u57f7\u884c\u6a94\u4ecd\u5728\u4f5c\u7528\u4e2d\u7684\u524d\u7f6e\u4f5c\u696d\u689d\u4ef6."
        },
        {
            "S_CHECK_FILES_IN_USE_ERROR", "\u90e8\u4efd\u6a94\u6848/\u57f7\u884c\u6a94\u4ecd\u5728\u4f5c\u7528\u4e2d."
        },
        {
            "S_CHECK_FILES_IN_USE_ACTION", "\u95dc\u9589\u4e26\u505c\u6b62\u4f5c\u7528\u4e2d\u7684\u57f7\u884c\u8655\u7406."
        },
        {
            "S_CHECK_OH_LOCKED", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u662f\u5426\u88ab\u9396\u5b9a?"
        },
        {
            "S_CHECK_OH_LOCKED_DESCRIPTION", "\u6aa2\u67e5\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u662f\u5426\u88ab\u4e0a\u4e00\u500b\u5931\u6557\u7684 OPatch \u968e\u6bb5\u4f5c\u696d\u9396\u5b9a."
        },
        {
            "S_CHECK_OH_LOCKED_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u88ab\u4e0a\u4e00\u500b\u5931\u6557\u7684 OPatch \u968e\u6bb5\u4f5c\u696d\u9396\u5b9a."
        },
        {
            "S_CHECK_OH_LOCKED_ACTION", "\u5982\u679c\u60a8\u78ba\u5b9a\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u7684\u72c0\u614b\u6b63\u78ba, \u8acb\u522a\u9664 ORACLE_HOME/.patch_storage/patch_locked \u6a94\u6848."
        },
        {
            "S_CHECK_JDK", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709 JDK?"
        },
        {
            "S_CHECK_JDK_DESCRIPTION", "\u6aa2\u67e5\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709 JDK."
        },
        {
            "S_CHECK_JDK_ERROR", "\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u672a\u5b89\u88dd JDK."
        },
        {
            "S_CHECK_JDK_ACTION", "\u8acb\u4f7f\u7528 -jdk \u9078\u9805\u57f7\u884c opatch, \u6307\u5b9a\u7cfb\u7d71\u4e0a JDK \u7684\u4f4d\u7f6e."
        },
        {
            "S_CHECK_OH", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u662f\u5426\u6709\u6548?"
        },
        {
            "S_CHECK_OH_DESCRIPTION", "\u6aa2\u67e5\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u7684\u4f4d\u7f6e\u662f\u5426\u6b63\u78ba, " +
            "\u4ee5\u53ca\u662f\u5426\u6709\u5177\u9069\u7576\u6b0a\u9650\u7684\u5fc5\u8981\u6a94\u6848\u548c\u76ee\u9304."
        },
        {
            "S_CHECK_OH_ERROR", "\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4f4d\u7f6e\u4e0d\u6b63\u78ba, \u907a\u6f0f\u90e8\u4efd\u6a94\u6848\u6216\u6c92\u6709\u5fc5\u8981\u7684\u6b0a\u9650."
        },
        {
            "S_CHECK_OH_ACTION", "\u63d0\u4f9b\u9069\u7576\u6b0a\u9650\u7d66\u5fc5\u8981\u7684\u6a94\u6848, " +
            "\u6216\u8005\u6307\u5b9a\u6b63\u78ba\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4f4d\u7f6e."
        },
        {
            "S_CHECK_ORAINST_LOC", "\u6307\u5b9a\u7684 oraInst.loc \u6a94\u6848\u662f\u5426\u6709\u6548?"
        },
        {
            "S_CHECK_ORAINST_LOC_DESCRIPTION", "\u6aa2\u67e5\u6307\u5b9a\u7684 oraInst.loc \u6a94\u6848\u662f\u5426\u6709\u6548, \u4ee5\u53ca\u662f\u5426\u6709\u9069\u7576\u7684\u6b0a\u9650."
        },
        {
            "S_CHECK_ORAINST_LOC_ERROR", "\u6307\u5b9a\u7684 oraInst.loc \u6a94\u6848\u7121\u6548."
        },
        {
            "S_CHECK_ORAINST_LOC_ACTION", "\u6aa2\u67e5\u6307\u5b9a\u7684 oraInst.loc \u662f\u5426\u6b63\u78ba."
        },
        {
            "S_CHECK_OUI", "OUI \u662f\u5426\u5b58\u5728?"
        },
        {
            "S_CHECK_OUI_DESCRIPTION", "\u6aa2\u67e5\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709 OUI."
        },
        {
            "S_CHECK_OUI_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u6c92\u6709 OUI."
        },
        {
            "S_CHECK_OUI_ACTION", "\u8acb\u5c07 OUI \u5143\u4ef6\u5b89\u88dd\u5230\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d."
        },
        {
            "S_CHECK_OUI_VERSION", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u662f\u5426\u6709\u5fc5\u8981\u7684 OUI \u7248\u672c?"
        },
        {
            "S_CHECK_OUI_VERSION_DESCRIPTION", "\u6aa2\u67e5\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u5fc5\u8981\u7684 OUI \u7248\u672c."
        },
        {
            "S_CHECK_OUI_VERSION_ERROR", "OUI \u4e0d\u76f8\u5bb9."
        },
        {
            "S_CHECK_OUI_VERSION_ACTION", "\u8acb\u5c07\u6b63\u78ba\u7248\u672c\u7684 OUI \u5143\u4ef6\u5b89\u88dd\u5230\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d."
        },
        {
            "S_CHECK_REQD_LIBS", "\u662f\u5426\u6709\u5fc5\u8981\u7684\u7a0b\u5f0f\u5eab\u5b58\u5728?"
        },
        {
            "S_CHECK_REQD_LIBS_DESCRIPTION", "\u6aa2\u67e5\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u5168\u90e8\u5fc5\u8981\u7684\u7a0b\u5f0f\u5eab."
        },
        {
            "S_CHECK_REQD_LIBS_ERROR", "\u7f3a\u5c11\u90e8\u4efd\u5fc5\u8981\u7684\u7a0b\u5f0f\u5eab."
        },
        {
            "S_CHECK_REQD_LIBS_ACTION", "\u8acb\u5b89\u88dd\u5fc5\u8981\u7684\u5143\u4ef6\u6216\u7a0b\u5f0f\u5eab."
        },
        {
            "S_CHECK_USER_ADMIN", "\u4f7f\u7528\u8005\u662f\u4e0d\u662f\u7ba1\u7406\u54e1?"
        },
        {
            "S_CHECK_USER_ADMIN_DESCRIPTION", "\u6aa2\u67e5\u4f7f\u7528\u8005\u662f\u4e0d\u662f\u5177\u7cfb\u7d71\u7ba1\u7406\u8005\u6b0a\u9650\u7684\u4f7f\u7528\u8005."
        },
        {
            "S_CHECK_USER_ADMIN_ERROR", "\u4f7f\u7528\u8005\u662f\u5177\u7cfb\u7d71\u7ba1\u7406\u8005\u6b0a\u9650\u7684\u4f7f\u7528\u8005."
        },
        {
            "S_CHECK_USER_ADMIN_ACTION", "\u7121\u6cd5\u4ee5\u5177\u7cfb\u7d71\u7ba1\u7406\u8005\u6b0a\u9650\u7684\u4f7f\u7528\u8005\u8eab\u4efd\u547c\u53eb OPatch. " +
            "\u8acb\u4ee5\u5176\u4ed6\u4f7f\u7528\u8005\u8eab\u4efd\u57f7\u884c OPatch."
        },
        {
            "S_CHECK_APPLICABLE", "\u4fee\u6b63\u7a0b\u5f0f\u7684\u5168\u90e8\u52d5\u4f5c\u662f\u5426\u5747\u9069\u7528?"
        },
        {
            "S_CHECK_APPLICABLE_DESCRIPTION", "\u6aa2\u67e5\u4fee\u6b63\u7a0b\u5f0f\u7684\u5168\u90e8\u4fee\u6b63\u7a0b\u5f0f\u52d5\u4f5c\u662f\u5426\u5747\u9069\u7528\u65bc\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d."
        },
        {
            "S_CHECK_APPLICABLE_ERROR", "\u90e8\u4efd\u4fee\u6b63\u7a0b\u5f0f\u52d5\u4f5c\u4e0d\u9069\u7528."
        },
        {
            "S_CHECK_APPLICABLE_ACTION", "\u5b89\u88dd\u907a\u6f0f\u5143\u4ef6, \u8acb\u4fee\u6b63\u6216\u5ffd\u7565\u4e0d\u9069\u7528\u7684\u52d5\u4f5c. \u5426\u5247, \u8acb\u6d3d\u8a62\u300cOracle \u5ba2\u6236\u670d\u52d9\u90e8\u300d, \u53d6\u5f97\u6b63\u78ba\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PLATFORM_COMPATIBLE", "\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u9069\u7528\u65bc\u76ee\u524d\u7684\u5e73\u53f0?"
        },
        {
            "S_CHECK_PLATFORM_COMPATIBLE_DESCRIPTION", "\u6aa2\u67e5\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u9069\u7528\u65bc\u76ee\u524d\u7684\u5e73\u53f0."
        },
        {
            "S_CHECK_PLATFORM_COMPATIBLE_ERROR", "\u4fee\u6b63\u7a0b\u5f0f\u4e0d\u9069\u7528\u65bc\u6b64\u5e73\u53f0."
        },
        {
            "S_CHECK_PLATFORM_COMPATIBLE_ACTION", "\u8acb\u6d3d\u8a62\u300cOracle \u5ba2\u6236\u670d\u52d9\u90e8\u300d, \u53d6\u5f97\u6b63\u78ba\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PATCH_SH", "\u4fee\u6b63\u7a0b\u5f0f\u7248\u672c\u662f\u5426\u6b63\u78ba?"
        },
        {
            "S_CHECK_PATCH_SH_DESCRIPTION", "\u91dd\u5c0d\u4fee\u6b63\u7a0b\u5f0f\u7248\u672c\u57f7\u884c\u4f8b\u884c\u6027\u6aa2\u67e5."
        },
        {
            "S_CHECK_PATCH_SH_ERROR", "\u300c\u4fee\u6b63\u7a0b\u5f0f\u7248\u672c\u300d\u4e2d\u907a\u6f0f\u90e8\u4efd\u6a94\u6848\u6216\u8005\u6c92\u6709\u9069\u7576\u7684\u6b0a\u9650."
        },
        {
            "S_CHECK_PATCH_SH_ACTION", "\u6aa2\u67e5\u6240\u6709\u6a94\u6848\u7684\u6b0a\u9650. \u8acb\u6d3d\u8a62\u300cOracle \u5ba2\u6236\u670d\u52d9\u90e8\u300d, \u53d6\u5f97\u6b63\u78ba\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_SYSTEM_SPACE", "\u7cfb\u7d71\u662f\u5426\u6709\u8db3\u5920\u7684\u7a7a\u9593?"
        },
        {
            "S_CHECK_SYSTEM_SPACE_DESCRIPTION", "\u6aa2\u67e5\u7cfb\u7d71\u662f\u5426\u6709\u8db3\u5920\u7684\u7a7a\u9593\u53ef\u4ee5\u5b89\u88dd\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_SYSTEM_SPACE_ERROR", "\u7cfb\u7d71\u6c92\u6709\u5fc5\u8981\u7684\u7a7a\u9593."
        },
        {
            "S_CHECK_SYSTEM_SPACE_ACTION", "\u5efa\u7acb\u67d0\u4e9b\u53ef\u7528\u7a7a\u9593, \u7136\u5f8c\u518d\u8a66\u4e00\u6b21."
        },
        {
            "S_CHECK_ROLLBACKABLE", "\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u53ef\u4ee5\u5012\u56de?"
        },
        {
            "S_CHECK_ROLLBACKABLE_DESCRIPTION", "\u6aa2\u67e5\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u80fd\u5920\u5b8c\u5168\u5012\u56de."
        },
        {
            "S_CHECK_ROLLBACKABLE_ERROR", "\u90e8\u4efd\u52d5\u4f5c\u7121\u6cd5\u5012\u56de."
        },
        {
            "S_CHECK_ROLLBACKABLE_ACTION", "\u6aa2\u67e5\u4fee\u6b63\u7a0b\u5f0f\u6240\u4fee\u6b63\u4e4b\u6a94\u6848\u662f\u5426\u5b58\u5728\u548c\u6b0a\u9650."
        },
        {
            "S_CHECK_RAC_NODE", "\u662f\u5426\u53ef\u4ee5\u9023\u7dda RAC \u5b89\u88dd\u7684\u6240\u6709\u7bc0\u9ede?"
        },
        {
            "S_CHECK_RAC_NODE_DESCRIPTION", "\u6aa2\u67e5 RAC \u5b89\u88dd\u7684\u6240\u6709\u7bc0\u9ede\u662f\u5426\u6709\u6548\u800c\u4e14\u53ef\u4ee5\u9023\u7dda."
        },
        {
            "S_CHECK_RAC_NODE_ERROR", "\u7121\u6cd5\u9023\u7dda\u90e8\u4efd\u7bc0\u9ede."
        },
        {
            "S_CHECK_RAC_NODE_ACTION", "\u6aa2\u67e5 RAC \u7684\u7bc0\u9ede\u662f\u5426\u5df2\u7d93\u555f\u52d5\u4e26\u5728\u57f7\u884c\u4e2d. " +
            "\u5426\u5247, \u8acb\u4f7f\u7528 -local \u9078\u9805\u5728\u6bcf\u500b\u7bc0\u9ede\u5957\u7528/\u5012\u56de\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_REM_CMD_INVOKE", "\u662f\u5426\u53ef\u4ee5\u5728\u9060\u7aef\u6a5f\u5668\u4e0a\u547c\u53eb\u547d\u4ee4?"
        },
        {
            "S_CHECK_REM_CMD_INVOKE_DESCRIPTION", "\u6aa2\u67e5\u662f\u5426\u53ef\u4ee5\u5728\u9060\u7aef\u6a5f\u5668\u4e0a\u547c\u53eb\u547d\u4ee4."
        },
        {
            "S_CHECK_REM_CMD_INVOKE_ERROR", "\u5728\u9060\u7aef\u6a5f\u5668\u4e0a\u57f7\u884c\u547d\u4ee4\u5931\u6557."
        },
        {
            "S_CHECK_REM_CMD_INVOKE_ACTION", "\u6aa2\u67e5\u6b0a\u9650\u4ee5\u53ca\u9060\u7aef\u6a5f\u5668\u662f\u5426\u5df2\u7d93\u555f\u52d5."
        },
        {
            "S_CHECK_CONFLICT_OH", "\u4fee\u6b63\u7a0b\u5f0f\u9593\u662f\u5426\u6709\u4efb\u4f55\u885d\u7a81/\u8d85\u96c6?"
        },
        {
            "S_CHECK_CONFLICT_OH_DESCRIPTION", "\u6aa2\u67e5\u8981\u5957\u7528\u7684\u4fee\u6b63\u7a0b\u5f0f\u4e4b\u9593\u662f\u5426\u6709\u4efb\u4f55\u885d\u7a81, \u4ee5\u53ca\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u9019\u4e9b\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_CONFLICT_OH_ERROR", "\u6709\u4e00\u4e9b\u885d\u7a81/\u8d85\u96c6."
        },
        {
            "S_CHECK_CONFLICT_OH_ACTION", "OPatch \u5c07\u6703\u81ea\u52d5\u5012\u56de\u767c\u751f\u885d\u7a81\u7684\u4fee\u6b63\u7a0b\u5f0f\u548c\u5b50\u96c6\u4fee\u6b63\u7a0b\u5f0f. " +
            "\u8acb\u6d3d\u8a62\u300cOracle \u5ba2\u6236\u670d\u52d9\u90e8\u300d, \u53d6\u5f97\u7d93\u904e\u5408\u4f75\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_REM_COPY_REMOVE", "\u662f\u5426\u53ef\u4ee5\u5c07\u6a94\u6848\u8907\u88fd\u5230\u9060\u7aef\u6a5f\u5668\u4ee5\u53ca\u81ea\u9060\u7aef\u6a5f\u5668\u79fb\u9664?"
        },
        {
            "S_CHECK_REM_COPY_REMOVE_DESCRIPTION", "\u6aa2\u67e5\u662f\u5426\u53ef\u4ee5\u5c07\u6a94\u6848\u8907\u88fd\u5230\u9060\u7aef\u6a5f\u5668\u4ee5\u53ca\u81ea\u9060\u7aef\u6a5f\u5668\u79fb\u9664."
        },
        {
            "S_CHECK_REM_COPY_REMOVE_ERROR", "\u9060\u7aef\u6a94\u6848\u8907\u88fd\u6216\u9060\u7aef\u6a94\u6848\u79fb\u9664\u5931\u6557."
        },
        {
            "S_CHECK_REM_COPY_REMOVE_ACTION", "\u6aa2\u67e5\u6b0a\u9650."
        },
        {
            "S_CHECK_CRS_IF_RAC", "\u662f\u5426\u5728\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u8a3b\u518a\u4efb\u4f55\u300cCRS \u672c\u4f4d\u76ee\u9304\u300d?"
        },
        {
            "S_CHECK_CRS_IF_RAC_DESCRIPTION", "\u5982\u679c\u9019\u662f RAC \u5b89\u88dd, \u8acb\u6aa2\u67e5\u662f\u5426\u5728\u300c" +
            "\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u8a3b\u518a\u300cCRS \u672c\u4f4d\u76ee\u9304\u300d."
        },
        {
            "S_CHECK_CRS_IF_RAC_ERROR", "\u672a\u5728\u6307\u5b9a\u7684\u300c\u4e3b\u8981\u7522\u54c1\u76ee\u9304\u300d\u8a3b\u518a\u4efb\u4f55\u300cCRS \u672c\u4f4d\u76ee\u9304\u300d."
        },
        {
            "S_CHECK_CRS_IF_RAC_ACTION", "\u547c\u53eb OPatch \u6642\u8acb\u4f7f\u7528 -local_node <nodename>."
        },
        {
            "S_CHECK_INSTALLED_ONEOFFS", "\u6240\u6709\u6307\u5b9a\u7684\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u5747\u5df2\u5b89\u88dd\u5728\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d?"
        },
        {
            "S_CHECK_INSTALLED_ONEOFFS_DESCRIPTION", "\u6aa2\u67e5\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u8981\u5012\u56de\u4e4b\u6240\u6709\u6307\u5b9a\u7684\u4fee\u6b63\u7a0b\u5f0f ID."
        },
        {
            "S_CHECK_INSTALLED_ONEOFFS_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u6c92\u6709\u67d0\u4e9b\u6307\u5b9a\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_INSTALLED_ONEOFFS_ACTION", "\u8acb\u6aa2\u67e5\u8f38\u5165\u7684\u4fee\u6b63\u7a0b\u5f0f ID, \u4e26\u63d0\u4f9b\u8981\u5012\u56de\u4e4b\u6b63\u78ba\u7684\u4fee\u6b63\u7a0b\u5f0f ID \u6e05\u55ae. " +
            "\u5982\u679c\u60f3\u8981\u77e5\u9053\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u6709\u54ea\u4e9b\u4fee\u6b63\u7a0b\u5f0f, \u8acb\u57f7\u884c opatch lsinventory."
        },
        {
            "S_CHECK_ACTIVE_SERVICES", "\u6709\u4efb\u4f55\u4f5c\u7528\u4e2d\u7684\u670d\u52d9?"
        },
        {
            "S_CHECK_ACTIVE_SERVICES_DESCRIPTION", "\u9019\u662f\u6aa2\u67e5\u6307\u5b9a\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u4efb\u4f55\u4f5c\u7528\u4e2d\u670d\u52d9\u7684\u524d\u7f6e\u4f5c\u696d\u689d\u4ef6."
        },
        {
            "S_CHECK_ACTIVE_SERVICES_ERROR", "\u90e8\u4efd\u670d\u52d9\u76ee\u524d\u5728\u4f5c\u7528\u4e2d."
        },
        {
            "S_CHECK_ACTIVE_SERVICES_ACTION", "\u95dc\u9589\u4e26\u505c\u6b62\u4f5c\u7528\u4e2d\u7684\u670d\u52d9."
        },
        {
            "S_CHECK_STANDALONE_HOME", "\u9019\u662f\u7368\u7acb\u7684\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d?"
        },
        {
            "S_CHECK_STANDALONE_HOME_DESCRIPTION", "\u6aa2\u67e5\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u662f\u7368\u7acb\u672c\u4f4d\u76ee\u9304\u6216\u4e00\u822c OUI \u672c\u4f4d\u76ee\u9304."
        },
        {
            "S_CHECK_STANDALONE_HOME_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e0d\u662f\u7368\u7acb\u672c\u4f4d\u76ee\u9304."
        },
        {
            "S_CHECK_STANDALONE_HOME_ACTION", "\u8acb\u4f7f\u7528\u4e00\u822c OPatch \u4f86\u4fee\u6b63\u6b64\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d."
        },
        {
            "S_CHECK_PATCHAPPLY_DEPENDENTS", "\u662f\u5426\u6709\u5168\u90e8\u7684\u5fc5\u8981\u4fee\u6b63\u7a0b\u5f0f?"
        },
        {
            "S_CHECK_PATCHAPPLY_DEPENDENTS_DESCRIPTION", "\u6aa2\u67e5\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u6307\u5b9a\u4e4b\u4fee\u6b63\u7a0b\u5f0f\u6240\u9700\u7684\u5168\u90e8\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PATCHAPPLY_DEPENDENTS_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u6c92\u6709\u67d0\u4e9b\u5fc5\u8981\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PATCHAPPLY_DEPENDENTS_ACTION", "\u5148\u5b89\u88dd\u5fc5\u8981\u7684\u4fee\u6b63\u7a0b\u5f0f, \u7136\u5f8c\u5b89\u88dd\u9078\u53d6\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PATCHROLLBACK_DEPENDENTS", "\u662f\u5426\u53ef\u4ee5\u5012\u56de\u6307\u5b9a\u7684\u4fee\u6b63\u7a0b\u5f0f?"
        },
        {
            "S_CHECK_PATCHROLLBACK_DEPENDENTS_DESCRIPTION", "\u6aa2\u67e5\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u4efb\u4f55\u76f8\u4f9d\u65bc\u8981\u5012\u56de\u4e4b\u4fee\u6b63\u7a0b\u5f0f\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PATCHROLLBACK_DEPENDENTS_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u6709\u90e8\u4efd\u76f8\u4f9d\u65bc\u8981\u5012\u56de\u4e4b\u4fee\u6b63\u7a0b\u5f0f\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PATCHROLLBACK_DEPENDENTS_ACTION", "\u8acb\u5148\u79fb\u9664\u76f8\u4f9d\u7684\u4fee\u6b63\u7a0b\u5f0f, \u7136\u5f8c\u79fb\u9664\u6307\u5b9a\u6e05\u55ae\u4e2d\u7684\u4fee\u6b63\u7a0b\u5f0f. " +
            "\u6216\u8005, \u5728\u547c\u53eb OPatch \u6642\u4f7f\u7528 -force \u9078\u9805, \u4ee5\u81ea\u52d5\u79fb\u9664\u76f8\u4f9d\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PRODUCT_MATCH", "\u662f\u4e0d\u662f\u6b63\u78ba\u7684\u4fee\u6b63\u7a0b\u5f0f?"
        },
        {
            "S_CHECK_PRODUCT_MATCH_DESCRIPTION", "\u6aa2\u67e5\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u9069\u7528\u6b64\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u7684\u7522\u54c1."
        },
        {
            "S_CHECK_PRODUCT_MATCH_ERROR", "\u4fee\u6b63\u7a0b\u5f0f\u7121\u6cd5\u4fee\u6b63\u6b64\u7522\u54c1, \u56e0\u6b64\u5c0d\u6b64\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u800c\u8a00\u4e0d\u6b63\u78ba."
        },
        {
            "S_CHECK_PRODUCT_MATCH_ACTION", "\u53d6\u5f97\u9069\u7528\u65bc\u7522\u54c1\u7684\u4fee\u6b63\u7a0b\u5f0f. \u540c\u6642, \u6aa2\u67e5 ORACLE_HOME \u4e0b\u7684 product.xml \u662f\u5426\u6709\u6548."
        },
        {
            "S_CHECK_APPLICABLE_PRODUCT", "\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u652f\u63f4\u6b64\u7522\u54c1\u985e\u578b?"
        },
        {
            "S_CHECK_APPLICABLE_PRODUCT_DESCRIPTION", "\u6aa2\u67e5\u4fee\u6b63\u7a0b\u5f0f\u662f\u5426\u9069\u7528\u65bc\u6b64\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u7684\u7522\u54c1\u985e\u578b."
        },
        {
            "S_CHECK_APPLICABLE_PRODUCT_ERROR", "\u4fee\u6b63\u7a0b\u5f0f\u4e0d\u652f\u63f4\u6b64\u7522\u54c1\u985e\u578b."
        },
        {
            "S_CHECK_APPLICABLE_PRODUCT_ACTION", "\u8acb\u53d6\u5f97\u652f\u63f4\u6b64\u985e\u578b\u7522\u54c1\u7684\u4fee\u6b63\u7a0b\u5f0f."
        },
        {
            "S_CHECK_PRODUCT_XML", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u6709\u6548\u7684 product.xml?"
        },
        {
            "S_CHECK_PRODUCT_XML_DESCRIPTION", "\u6aa2\u67e5\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u662f\u5426\u6709\u6709\u6548\u7684 product.xml."
        },
        {
            "S_CHECK_PRODUCT_XML_ERROR", "\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e2d\u6c92\u6709\u6709\u6548\u7684 product.xml."
        },
        {
            "S_CHECK_PRODUCT_XML_ACTION", "\u8acb\u4ee5\u975e\u5b89\u975c\u6a21\u5f0f\u57f7\u884c OPatch, \u7136\u5f8c\u5f9e\u7522\u54c1\u6e05\u55ae\u4e2d\u9078\u64c7\u7522\u54c1, OPatch \u5c31\u6703\u5728\u300cOracle \u672c\u4f4d\u76ee\u9304\u300d\u4e0b\u5efa\u7acb\u6709\u6548\u7684 product.xml."
        }
    };
}
