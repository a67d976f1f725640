/*
 * German-language strings for the prereq framework, served through the standard ResourceBundle
 * lookup. ResourceBundle.getBundle selects this class by its _de suffix for a German locale. On
 * the first key lookup, ListResourceBundle calls getContents once and copies the key/value pairs
 * into its own map, which it uses for every later getString or getObject call. Each check in the
 * table has four rows sharing a base key: a short question, a _DESCRIPTION, an _ERROR message and
 * an _ACTION hint. A caller builds the four keys from one check name, so all four rows must stay
 * present and spelled alike.
 */
package oracle.opatch.opatchprereq;

import java.util.ListResourceBundle;

/**
 * This class has all the strings required by the prereq framework.
 *
 * This is the German version of this file.
 */
public class OPatchPrereqRuntimeRes_de extends ListResourceBundle {
    /**
     * ListResourceBundle calls this hook, not application code, and only while it builds its
     * lookup map on the first key request for this bundle. Because it returns the static table
     * directly, edits to contents take effect only when made before that first lookup. While
     * building the map, ListResourceBundle casts each row's first element to String and stores the
     * second element as the value. A null key or value therefore fails with an exception at that
     * point, and a key that appears twice keeps the value of its later row.
     */
    public Object[][] getContents() {
        // The field is a two-dimensional array in which every inner array is one {key, value}
        // pair. Keys are read from index 0 and values from index 1, so a row needs both entries,
        // and any entry past the second is never read. The order of the rows has no effect on
        // lookup, since the entries end up in a hash map. The rows are grouped four per check only
        // so that a check's texts are easy to find and keep in step.
        return contents;
    }

    /**
     * Every key is a plain String constant and every value is a finished German sentence with no
     * MessageFormat placeholders, so callers print the text as it is. For example,
     * getString("S_CHECK_JDK_ACTION") on the bundle loaded for Locale.GERMAN returns the sentence
     * that tells the user to run opatch with -jdk. Values split with + are compile-time constant
     * concatenations, and the result is a single string. A key missing from this table is looked
     * up in the parent bundle that getBundle links in. If no bundle in the chain has the key,
     * getString throws MissingResourceException. To add a check, append its four rows with the
     * same base key in every bundle of this family.
     */
    static final Object[][] contents = {

                                       /**
                                        * These are the keys in the arrays
                                        * For each check, 4 entries have to be created.
                                        */

                                       {"S_CHECK_CI_FOR_OH", "Ist ORACLE_HOME mit dem zentralen Bestandsverzeichnis registriert?"},
                                       {"S_CHECK_CI_FOR_OH_DESCRIPTION", "Als Voraussetzung muss getestet werden, ob das angegebene ORACLE_HOME mit dem zentralen Bestandsverzeichnis registriert ist."},
                                       {"S_CHECK_CI_FOR_OH_ERROR", "Das angegebene ORACLE_HOME ist nicht mit dem zentralen Bestandsverzeichnis registriert."},
                                       {"S_CHECK_CI_FOR_OH_ACTION", "Prüfen Sie, ob die angegebene oraInst.loc korrekt ist, oder verwenden Sie das OUI-Feature AttachHome, um das Standardverzeichnis dem zentralen Bestandsverzeichnis zuzuordnen."},

                                       {"S_CHECK_CI_FOR_RW_SESSION", "Kann eine Session mit Schreibzugriff für dieses zentrale Bestandsverzeichnis erstellt werden?"},
                                       {"S_CHECK_CI_FOR_RW_SESSION_DESCRIPTION", "Als Voraussetzung muss getestet werden, ob eine Session mit Schreibzugriff für dieses zentrale Bestandsverzeichnis erstellt werden kann."},
                                       {"S_CHECK_CI_FOR_RW_SESSION_ERROR", "Session mit Schreibzugriff konnte für dieses zentrale Bestandsverzeichnis nicht erstellt werden."},
                                       {"S_CHECK_CI_FOR_RW_SESSION_ACTION", "Prüfen Sie, ob korrekte Berechtigungen für das zentrale Bestandsverzeichnis vorhanden sind. Prüfen Sie außerdem, ob eine andere Instanz das angegebene Bestandsverzeichnis gesperrt hat."},

                                       {"S_CHECK_CI_LOCATION", "Ist der Speicherort des zentralen Bestandsverzeichnisses gültig?"},
                                       {"S_CHECK_CI_LOCATION_DESCRIPTION", "Als Voraussetzung muss auf die Integrität des Speicherorts des zentralen Bestandsverzeichnisses geprüft werden."},
                                       {"S_CHECK_CI_LOCATION_ERROR", "Das angegebene zentrale Bestandsverzeichnis ist nicht vorhanden oder ist eine Datei."},
                                       {"S_CHECK_CI_LOCATION_ACTION", "Prüfen Sie, ob die angegebene oraInst.loc korrekt ist."},

                                       {"S_CHECK_CMD_AVAILABLE", "Sind alle Systembefehle verfügbar?"},
                                       {"S_CHECK_CMD_AVAILABLE_DESCRIPTION", "Prüfen Sie, ob alle erforderlichen Systembefehle zur Ausführung des Patching-Vorgangs verfügbar sind."},
                                       {"S_CHECK_CMD_AVAILABLE_ERROR", "Einige der erforderlichen Systembefehle fehlen."},
                                       {"S_CHECK_CMD_AVAILABLE_ACTION", "Prüfen Sie, ob die Befehle in der Umgebungsvariablen \"PATH\" vorhanden sind, oder geben Sie sie in einer Property-Datei an."},

                                       {"S_CHECK_FILES_IN_USE", "Sind Dateien/ausführbare Dateien in Gebrauch?"},
                                       {"S_CHECK_FILES_IN_USE_DESCRIPTION", "Als Voraussetzung muss geprüft werden, ob eine der Dateien/ausführbaren Dateien, für die ein Patch eingespielt werden soll, aktiv sind."},
                                       {"S_CHECK_FILES_IN_USE_ERROR", "Einige der Dateien/ausführbaren Dateien sind aktiv."},
                                       {"S_CHECK_FILES_IN_USE_ACTION", "Fahren Sie die aktiven Instanzen herunter, und stoppen Sie sie."},

                                       {"S_CHECK_OH_LOCKED", "Ist das Oracle-Standardverzeichnis gesperrt?"},
                                       {"S_CHECK_OH_LOCKED_DESCRIPTION", "Prüfen Sie, ob das Oracle-Standardverzeichnis durch eine vorher nicht erfolgreiche OPatch Session gesperrt ist."},
                                       {"S_CHECK_OH_LOCKED_ERROR", "Oracle-Standardverzeichnis ist durch eine vorher nicht erfolgreiche OPatch Session gesperrt."},
                                       {"S_CHECK_OH_LOCKED_ACTION", "Löschen Sie die Datei ORACLE_HOME/.patch_storage/patch_locked, wenn Sie sicher sind, dass das Oracle-Standardverzeichnis einen korrekten Status hat."},

                                       {"S_CHECK_JDK", "Ist JDK in dem Oracle-Standardverzeichnis vorhanden?"},
                                       {"S_CHECK_JDK_DESCRIPTION", "Prüfen Sie, ob JDK in dem angegebenen Oracle-Standardverzeichnis vorhanden ist."},
                                       {"S_CHECK_JDK_ERROR", "In dem angegebenen Oracle-Standardverzeichnis ist JDK nicht installiert."},
                                       {"S_CHECK_JDK_ACTION", "Führen Sie opatch mit der Option -jdk aus, die den JDK-Speicherort in dem System angibt."},

                                       {"S_CHECK_OH", "Ist das Oracle-Standardverzeichnis gültig?"},
                                       {"S_CHECK_OH_DESCRIPTION", "Prüfen Sie, ob der Speicherort des Oracle-Standardverzeichnisses korrekt ist, und ob die erforderlichen Dateien und Verzeichnisse mit den entsprechenden Berechtigungen vorhanden sind."},
                                       {"S_CHECK_OH_ERROR", "Der angegebebene Speicherort des Oracle-Standardverzeichnisses ist nicht korrekt. Einige Dateien fehlen oder haben " +
                                                            " nicht die erforderlichen Berechtigungen."},
                                       {"S_CHECK_OH_ACTION", "Geben Sie die richtigen Berechtigungen für die erforderlichen Dateien an, oder geben Sie den korrekten Speicherort des Oracle-Standardverzeichnisses an."},

                                       {"S_CHECK_ORAINST_LOC", "Ist die angegebene Datei oraInst.loc gültig?"},
                                       {"S_CHECK_ORAINST_LOC_DESCRIPTION", "Prüfen Sie, ob die angegebene Datei oraInst.loc gültig ist und die entsprechenden Berechtigungen hat."},
                                       {"S_CHECK_ORAINST_LOC_ERROR", "Die angegebene Datei oraInst.loc ist nicht gültig."},
                                       {"S_CHECK_ORAINST_LOC_ACTION", "Prüfen Sie, ob die angegebene Datei oraInst.loc korrekt ist."},

                                       {"S_CHECK_OUI", "Ist OUI vorhanden?"},
                                       {"S_CHECK_OUI_DESCRIPTION", "Prüfen Sie, ob das angegebene Oracle-Standardverzeichnis OUI enthält."},
                                       {"S_CHECK_OUI_ERROR", "Oracle-Standardverzeichnis enthält OUI nicht."},
                                       {"S_CHECK_OUI_ACTION", "Installieren Sie die OUI-Komponente in dem angegebenen Oracle-Standardverzeichnis"},

                                       {"S_CHECK_OUI_VERSION", "Enthält das Oracle-Standardverzeichnis die erforderliche Version von OUI?"},
                                       {"S_CHECK_OUI_VERSION_DESCRIPTION", "Prüfen Sie, ob die erforderliche Version von OUI in dem angegebenen Oracle-Standardverzeichnis vorhanden ist."},
                                       {"S_CHECK_OUI_VERSION_ERROR", "OUI ist nicht kompatibel."},
                                       {"S_CHECK_OUI_VERSION_ACTION", "Installieren Sie die korrekte Version der OUI-Komponente in dem angegebenen Oracle-Standardverzeichnis."},

                                       {"S_CHECK_REQD_LIBS", "Sind die obligatorischen Librarys vorhanden?"},
                                       {"S_CHECK_REQD_LIBS_DESCRIPTION", "Prüfen Sie, ob alle obligatorischen Librarys in dem angegebenen Oracle-Standardverzeichnis vorhanden sind."},
                                       {"S_CHECK_REQD_LIBS_ERROR", "Einige der obligatorischen Librarys sind nicht vorhanden."},
                                       {"S_CHECK_REQD_LIBS_ACTION", "Installieren Sie die obligatorischen Komponenten oder die Librarys."},

                                       {"S_CHECK_USER_ADMIN", "Ist der Benutzer ADMIN?"},
                                       {"S_CHECK_USER_ADMIN_DESCRIPTION", "Prüfen Sie, ob der Benutzer root ist."},
                                       {"S_CHECK_USER_ADMIN_ERROR", "Benutzer ist root."},
                                       {"S_CHECK_USER_ADMIN_ACTION", "OPatch kann nicht als root aufgerufen werden. Führen Sie OPatch als ein anderer Benutzer aus."},

                                       {"S_CHECK_APPLICABLE", "Können alle Aktionen des Patches eingespielt werden?"},
                                       {"S_CHECK_APPLICABLE_DESCRIPTION", "Prüfen Sie, ob alle Aktionen des Patches für das angegebene Oracle-Standardverzeichnis eingespielt werden können."},
                                       {"S_CHECK_APPLICABLE_ERROR", "Einige Aktionen des Patches können nicht eingespielt werden."},
                                       {"S_CHECK_APPLICABLE_ACTION", "Installieren Sie fehlende Komponenten und beheben/ignorieren Sie Aktionen, die nicht eingespielt werden können. Sonst wenden Sie sich an Oracle Support für das korrekte Patch."},

                                       {"S_CHECK_PLATFORM_COMPATIBLE", "Kann das Patch für die aktuelle Plattform eingespielt werden?"},
                                       {"S_CHECK_PLATFORM_COMPATIBLE_DESCRIPTION", "Prüfen Sie, ob das Patch für die aktuelle Plattform eingespielt werden kann."},
                                       {"S_CHECK_PLATFORM_COMPATIBLE_ERROR", "Patch kann für diese Plattform nicht eingespielt werden."},
                                       {"S_CHECK_PLATFORM_COMPATIBLE_ACTION", "Wenden Sie sich an Oracle Support wegen des korrekten Patches."},

                                       {"S_CHECK_PATCH_SH", "Ist das Patch Shiphome korrekt?"},
                                       {"S_CHECK_PATCH_SH_DESCRIPTION", "Führen Sie Integritätsprüfungen auf dem Patch Shiphome aus."},
                                       {"S_CHECK_PATCH_SH_ERROR", "Einige Dateien fehlen in dem Patch Shiphome oder haben keine ausreichenden Berechtigungen."},
                                       {"S_CHECK_PATCH_SH_ACTION", "Prüfen Sie die Berechtigungen aller Dateien. Wenden Sie sich an Oracle Support wegen des korrekten Patches."},

                                       {"S_CHECK_SYSTEM_SPACE", "Ist genügend Speicherplatz in dem System vorhanden?"},
                                       {"S_CHECK_SYSTEM_SPACE_DESCRIPTION", "Prüfen Sie, ob genügend Speicherplatz zur Installation des Patches in dem System vorhanden ist."},
                                       {"S_CHECK_SYSTEM_SPACE_ERROR", "Der erforderliche Speicherplatz ist in dem System nicht vorhanden."},
                                       {"S_CHECK_SYSTEM_SPACE_ACTION", "Geben Sie Platz frei, und wiederholen Sie den Vorgang."},

                                       {"S_CHECK_ROLLBACKABLE", "Kann das Patch zurückgerollt werden?"},
                                       {"S_CHECK_ROLLBACKABLE_DESCRIPTION", "Prüfen Sie, ob das Patch vollständig zurückgerollt werden kann."},
                                       {"S_CHECK_ROLLBACKABLE_ERROR", "Einige Aktionen können nicht zurückgerollt werden."},
                                       {"S_CHECK_ROLLBACKABLE_ACTION", "Prüfen Sie auf Vorhandensein und Berechtigungen der Dateien, die von dem Patch betroffen sind."},

                                       {"S_CHECK_RAC_NODE", "Kann auf alle Knoten in dem RAC-Setup zugegriffen werden?"},
                                       {"S_CHECK_RAC_NODE_DESCRIPTION", "Prüfen Sie, ob alle Knoten in dem RAC-Setup gültig und zugänglich sind."},
                                       {"S_CHECK_RAC_NODE_ERROR", "Einige Knoten sind nicht zugänglich."},
                                       {"S_CHECK_RAC_NODE_ACTION", "Prüfen Sie, ob die Knoten von RAC hochgefahren und gestartet sind. Sonst verwenden Sie die Option -local, um das Patch auf jedem Knoten einzuspielen/zurückzurollen."},

                                       {"S_CHECK_REM_CMD_INVOKE", "Können Befehle auf dem Remote-Rechner aufgerufen werden?"},
                                       {"S_CHECK_REM_CMD_INVOKE_DESCRIPTION", "Prüfen Sie, ob die Befehle auf dem Remote-Rechner aufgerufen werden können."},
                                       {"S_CHECK_REM_CMD_INVOKE_ERROR", "Befehlsausführung auf dem Remote-Rechner nicht erfolgreich."},
                                       {"S_CHECK_REM_CMD_INVOKE_ACTION", "Prüfen Sie die Berechtigungen, und prüfen Sie, ob die Remote-Rechner hochgefahren sind."},

                                       {"S_CHECK_CONFLICT_OH", "Sind Konflikte/Obermengen bei den Patches vorhanden?"},
                                       {"S_CHECK_CONFLICT_OH_DESCRIPTION", "Prüfen Sie, ob unter den Patches, die eingespielt werden müssen, und den Patches, die in dem Oracle-Standardverzeichnis vorhanden sind, Konflikte bestehen."},
                                       {"S_CHECK_CONFLICT_OH_ERROR", "Es sind einige Konflikte/Obermengen vorhanden."},
                                       {"S_CHECK_CONFLICT_OH_ACTION", "OPatch rollt die nicht vereinbaren und Teilmengen-Patches automatisch zurück. Wenden Sie sich an Oracle Support wegen des konsolidierten Patches."},

                                       {"S_CHECK_REM_COPY_REMOVE",  "Kann eine Datei in dem Remote-Rechner kopiert und entfernt werden?"},
                                       {"S_CHECK_REM_COPY_REMOVE_DESCRIPTION", "Prüfen Sie, ob eine Datei in dem Remote-Rechner kopiert und entfernt werden kann."},
                                       {"S_CHECK_REM_COPY_REMOVE_ERROR", "Kopieren oder Entfernen der Remote-Datei nicht erfolgreich."},
                                       {"S_CHECK_REM_COPY_REMOVE_ACTION", "Prüfen Sie die Berechtigungen."},

                                       {"S_CHECK_CRS_IF_RAC", "Ist ein CRS-Standardverzeichnis mit dem zentralen Bestandsverzeichnis registriert?"},
                                       {"S_CHECK_CRS_IF_RAC_DESCRIPTION", "Bei einem RAC-Setup prüfen Sie, ob ein CRS-Standardverzeichnis mit dem zentralen Bestandsverzeichnis registriert ist."},
                                       {"S_CHECK_CRS_IF_RAC_ERROR", "Mit dem angegebenen zentralen Bestandsverzeichnis ist kein CRS-Standardverzeichnis registriert."},
                                       {"S_CHECK_CRS_IF_RAC_ACTION", "Verwenden Sie -local_node <nodename> beim Aufruf von OPatch."},

                                       {"S_CHECK_INSTALLED_ONEOFFS", "Sind alle angegebenen Patches in dem Oracle-Standardverzeichnis installiert?"},
                                       {"S_CHECK_INSTALLED_ONEOFFS_DESCRIPTION", "Prüfen Sie, ob alle angegebenen Patch-IDs für das " +
                                       "Rollback in dem angegebenen Oracle-Standardverzeichnis vorhanden sind."},
                                       {"S_CHECK_INSTALLED_ONEOFFS_ERROR", "Einige der angegebenen Patches sind in dem Oracle-Standardverzeichnis nicht vorhanden."},
                                       {"S_CHECK_INSTALLED_ONEOFFS_ACTION", "Prüfen Sie die angegebenen Patch-IDs, und geben Sie die korrekte Liste der " +
                                       "zurückzurollenden patchIDs an. Wenn Sie wissen möchten, welche Patches in dem Oracle-Standardverzeichnis " +
                                       "vorhanden sind, führen Sie opatch lsinventory aus."},

                                       {"S_CHECK_ACTIVE_SERVICES", "Sind aktive Services vorhanden?"},
                                       {"S_CHECK_ACTIVE_SERVICES_DESCRIPTION", "Als Voraussetzung muss geprüft werden, ob Services in dem angegebenen Oracle-Standardverzeichnis aktiv sind."},
                                       {"S_CHECK_ACTIVE_SERVICES_ERROR", "Einige der Services sind aktiv."},
                                       {"S_CHECK_ACTIVE_SERVICES_ACTION", "Fahren Sie die aktiven Services herunter, und stoppen Sie sie."},

                                       {"S_CHECK_STANDALONE_HOME", "Ist dies ein Standalone Oracle-Standardverzeichnis?"},
                                       {"S_CHECK_STANDALONE_HOME_DESCRIPTION", "Prüfen Sie, ob das Oracle-Standardverzeichnis ein Standalone-Standardverzeichnis oder ein normales OUI-basiertes Standardverzeichnis ist."},
                                       {"S_CHECK_STANDALONE_HOME_ERROR", "Oracle-Standardverzeichnis ist kein Standalone-Standardverzeichnis."},
                                       {"S_CHECK_STANDALONE_HOME_ACTION", "Normales OPatch muss für das Patchen dieses Oracle-Standardverzeichnisses benutzt werden."},

                                       {"S_CHECK_PATCHAPPLY_DEPENDENTS", "Sind alle erforderlichen Paches vorhanden?"},
                                       {"S_CHECK_PATCHAPPLY_DEPENDENTS_DESCRIPTION", "Prüfen Sie, ob alle Patches, die von den angegebenen Patches gefordert werden, in dem Oracle-Standardverzeichnis vorhanden sind."},
                                       {"S_CHECK_PATCHAPPLY_DEPENDENTS_ERROR", "Einige der erforderlichen Patches sind in dem Oracle-Standardverzeichnis nicht vorhanden."},
                                       {"S_CHECK_PATCHAPPLY_DEPENDENTS_ACTION", "Installieren Sie die erforderlichen Patches. Danach installieren Sie die ausgewählten Patches."},

                                       {"S_CHECK_PATCHROLLBACK_DEPENDENTS", "Können die angegebenen Patches zurückgerollt werden?"},
                                       {"S_CHECK_PATCHROLLBACK_DEPENDENTS_DESCRIPTION", "Prüfen Sie, ob Patches in dem Oracle-Standardverzeichnis vorhanden sind, die von den zurückzurollenden Patches abhängig sind."},
                                       {"S_CHECK_PATCHROLLBACK_DEPENDENTS_ERROR", "Einige der Patches in dem Oracle-Standardverzeichnis hängen von den Patches ab, die zurückgerollt werden müssen."},
                                       {"S_CHECK_PATCHROLLBACK_DEPENDENTS_ACTION", "Entfernen Sie die abhängigen Patches und danach die Patches in " +
                                       "der angegebenen Liste. Sonst verwenden Sie die Option -force bei Aufruf von OPatch. Dadurch werden die abhängigen " +
                                       "Patches automatisch entfernt."},

                                       {"S_CHECK_PRODUCT_MATCH", "Ist das Patch für dieses Produkt korrekt?"},
                                       {"S_CHECK_PRODUCT_MATCH_DESCRIPTION", "Prüfen Sie, ob das Patch für das Produkt bestimmt ist, das von diesem Oracle-Standardverzeichnis dargestellt wird."},
                                       {"S_CHECK_PRODUCT_MATCH_ERROR", "Das Patch ist für dieses Oracle-Standardverzeichnis nicht korrekt, weil es dieses Produkt nicht patcht."},
                                       {"S_CHECK_PRODUCT_MATCH_ACTION", "Fordern Sie das korrekte Patch für das Produkt an. Außerdem prüfen Sie, ob product.xml unter ORACLE_HOME gültig ist."},

                                       {"S_CHECK_APPLICABLE_PRODUCT", "Unterstützen die Patches dieses Produkttyp?"},
                                       {"S_CHECK_APPLICABLE_PRODUCT_DESCRIPTION", "Prüfen Sie, ob die Patches für den Produkttyp eingespielt werden können, der von diesem Oracle-Standardverzeichnis dargestellt wird."},
                                       {"S_CHECK_APPLICABLE_PRODUCT_ERROR", "Die Patches unterstützten diesen Produkttyp nicht."},
                                       {"S_CHECK_APPLICABLE_PRODUCT_ACTION", "Fordern Sie das richtige Patch an, das diesen Produkttyp unterstützt."},

                                       {"S_CHECK_PRODUCT_XML", "Ist product.xml in dem Oracle-Standardverzeichnis vorhanden und gültig?"},
                                       {"S_CHECK_PRODUCT_XML_DESCRIPTION", "Prüfen Sie, ob das Oracle-Standardverzeichnis eine vorhandene und gültige product.xml enthält."},
                                       {"S_CHECK_PRODUCT_XML_ERROR", "In dem Oracle-Standardverzeichnis ist keine gültige product.xml vorhanden."},
                                       {"S_CHECK_PRODUCT_XML_ACTION", "Führen Sie OPatch im vollautomatischen Modus aus, und wählen Sie das Produkt aus der Produktliste. OPatch erstellt dann eine gültige product.xml unter dem Oracle-Standardverzeichnis."}


    };
}
