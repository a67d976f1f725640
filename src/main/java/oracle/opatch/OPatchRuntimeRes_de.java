/*
 * Supplies the German texts for the OPatch runtime messages as a java.util.ListResourceBundle.
 * Each row of one static table pairs a string key with a message pattern, and getContents hands
 * that table to the base class, which builds its key lookup from it. When ResourceBundle.getBundle
 * resolves the base name oracle.opatch.OPatchRuntimeRes for a German locale, the _de suffix
 * selects this class. The class holds no instance fields: every instance reads the same static
 * table. Placeholders such as {0} and doubled quotes only take effect when a fetched pattern is
 * passed through java.text.MessageFormat.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle implements handleGetObject and getKeys from getContents, so this subclass
 * only has to supply the table. A key missing here falls through to whatever parent bundle
 * ResourceBundle.getBundle links in. If no bundle in the chain has the key, getString and
 * getObject throw MissingResourceException rather than returning null.
 */
public class OPatchRuntimeRes_de extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this lazily, once per bundle instance, at the first lookup or key
    * enumeration. It copies each pair into its own hash map, so the order of rows has no effect on
    * lookup. Changing an element of the array after that first load does not reach a bundle that
    * has already built its map.
    */
   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy, so all instances of this class see one
      // table. The base class reads only column 0 of each row as the String key and column 1 as
      // the value. A row whose key is not a String fails with ClassCastException when the map is
      // built.
      return contents;
   }

   /**
    * Every row needs a non-null key and a non-null value; the base class throws
    * NullPointerException for either when it loads. When a key occurs twice, the later row
    * replaces the earlier one in the map. OUI-67101 appears twice with the same text, so its
    * lookup result is the same either way. Under MessageFormat, a doubled quote renders as one
    * apostrophe. For example, OUI-67003 with arguments a, b, c gives: Kein Backup der Datei von a
    * zu b... 'c'. The escaped newlines in the texts become real line breaks in the printed
    * message.
    */
   final static Object[][] contents =
   {
      {
         "S_PLATFORM_912", "Windows NT, Windows 2000"
      },
      {
         "OUI-67001", "OPatch-Aktion {0}: {1}:{2}:{3} nicht zulässig in {4}"
      },
      {
         "OUI-67002", "OH ''{0}'' scheint das alte Format zu haben. ''oraclehomeproperties.xml'' fehlt in Verzeichnis ''inventory/ContentsXML'' des Oracle-Standardverzeichnisses."
      },
      {
         "OUI-67003", "Kein Backup der Datei von {0} zu {1}... ''{2}''"
      },
      {
         "OUI-67006", "Jar nicht von {0} zu {1} zurückgerollt... ''{2}''"
      },
      {
         "OUI-67007", "Jar nicht von {0} für {1} angewendet... ''{2}''"
      },
      {
         "OUI-67004", "Datei nicht von {0} zu {1} zurückgeschrieben... ''{2}''"
      },
      {
         "OUI-67005", "Interim-Patch {0} in Bestand nicht vorhanden"
      },
      {
         "OUI-67008", "Kopieren von ''{0}'' zu ''{1}'' nicht erfolgreich... {2}"
      },
      {
         "OUI-67009", "Archiv nicht von {0} zu {1} zurückgerollt... ''{2}''"
      },
      {
         "OUI-67010", "Archiv nicht von {0} für {1} angewendet... ''{2}''"
      },
      {
         "OUI-67011", "Datei {0} konnte nicht geöffnet werden"
      },
      {
         "OUI-67012", "Interim-Patch {0} weist Konflikt mit Patches [ {1} ] in OH {2} auf"
      },
      {
         "OUI-67078", "Interim-Patch {0} ist Obermenge der Patches [ {1} ] in OH {2}"
      },
      {
         "OUI-67072", "Interim-Patch {0} ist eine Teilmenge der Patches [ {1} ] in OH {2}.\nAlle Fixes dieses Patches {0} sind schon in dem  Oracle-Standardverzeichnis vorhanden. Dieses Patch muss nicht eingespielt werden."
      },
      {
         "OUI-67014", "Syntaxfehler... {0}"
      },
      {
         "OUI-67015", "OPatch konnte Log-Datei nicht öffnen, Logging ist nicht möglich"
      },
      {
         "OUI-67016", "OPatch konnte nicht aus STDIN lesen. Wiederholen Sie den Versuch."
      },
      {
         "OUI-67017", "Die folgenden Dateien/ausführbaren Dateien sind aktiv:\n{0}"
      },
      {
         "OUI-67018", "Rollback nicht zulässig bei Interim-Patch {0}"
      },
      {
         "OUI-67019", "Interim-Patch(es) [ {0} ] werden zurückgerollt"
      },
      {
         "OUI-67020", "Interim-Patch ''{0}'' ist für OH ''{1}'' nicht anwendbar... Plattformen sind nicht kompatibel"
      },
      {
         "OUI-67021", "Befehlsaufruf hat Fehler zurückgegeben... ''{0}'', Return Code = {1}"
      },
      {
         "OUI-67022", "Fehler beim Parsen von Interim-Patch-Metadaten... ''{0}''"
      },
      {
         "OUI-67023", "Rollback führt erneute Prüfung durch und stellt fest, dass das Interim-Patch ''{0}'' immer noch im Bestand vorhanden ist."
      },
      {
         "OUI-67024", "Änderung von Rollback-Bestand nicht erfolgreich... {0}"
      },
      {
         "OUI-67025", "{0} berichtet Exception wegen NULL Pointer"
      },
      {
         "OUI-67026", "{0} berichtet Exception wegen unzulässigem Argument"
      },
      {
         "OUI-67027", "{0} berichtet Sicherheits-Exception"
      },
      {
         "OUI-67028", "Laden von Bestand nicht erfolgreich... {0}"
      },
      {
         "OUI-67029", "Sperren nicht erfolgreich... {0}"
      },
      {
         "OUI-67030", "{0} berichtet Exception wegen unzulässigem Zugriff"
      },
      {
         "OUI-67031", "{0} berichtet unbekannte Exception"
      },
      {
         "OUI-67033", "{0} berichtet RuntimeException... {1}"
      },
      {
         "OUI-67034", "{0} berichtet Fehler... {1}"
      },
      {
         "OUI-67035", "System intakt, OPatch versucht nicht, das System zurückzuschreiben"
      },
      {
         "OUI-67036", "OPatch versucht, das System zurückzuschreiben..."
      },
      {
         "OUI-67037", "OPatch konnte das System zurückschreiben. Überprüfen Sie die Log-Datei und den Zeitstempel jeder Datei, um sicherzustellen, dass sich das System in dem Status vor Anwendung des Patches befindet."
      },
      {
         "OUI-67038", "StackTrace: {0}"
      },
      {
         "OUI-67032", "Stack-Beschreibung: {0}"
      },
      {
         "OUI-67039", "OPatch kann OPatchSession nicht aufrufen, Vorgang wird beendet... {0}"
      },
      {
         "OUI-67040", "OPatch kann OPatchSession wegen Zugriffsfehler nicht aufrufen, Vorgang wird beendet... {0}"
      },
      {
         "OUI-67041", "OPatch kann OPatchSession wegen Argumentfehler nicht aufrufen, Vorgang wird beendet... {0}"
      },
      {
         "OUI-67042", "OPatch kann eine Session mit den aktuellen Class Path-Einstellungen nicht instanziieren, Vorgang wird beendet... {0}"
      },
      {
         "OUI-67043", "OPatch kann die OPatchSession Java-Klasse basierend auf dem aktuellen Class Path nicht finden, Vorgang wird beendet... {0}"
      },
      {
         "OUI-67044", "\nPatching von Komponente {0}..."
      },
      {
         "OUI-67045", "Pre-Installations-Skript {0} wird aufgerufen..."
      },
      {
         "OUI-67046", "Post-Installations-Skript {0} wird aufgerufen..."
      },
      {
         "OUI-67047", "Datei wird in \"{0}\" kopiert"
      },
      {
         "OUI-67048", "Jar-Datei \"{0}\" wird mit \"{1}\" aktualisiert"
      },
      {
         "OUI-67049", "Archivdatei \"{0}\" wird mit \"{1}\" aktualisiert"
      },
      {
         "OUI-67050", "Make-Befehl für Ziel {0} wird ausgeführt"
      },
      {
         "OUI-67051", "{0}: Optionale Komponente(n) {1} nicht in dem Oracle-Standardverzeichnis vorhanden, oder eine höhere Version wurde gefunden."
      },
      {
         "OUI-67056", "Kein Re-Link erforderlich, Ausführung von Make für Ziel {0} überspringen"
      },
      {
         "OUI-67057", "{0}\nMöchten Sie fortfahren? {1}"
      },
      {
         "OUI-67058", "Wählen Sie Knoten aus der folgenden Liste, die zuerst gepatcht werden sollen:\n{0}(geben Sie die Auswahl durch Leerzeichen getrennt ein. Zum Beispiel: node1 node2)"
      },
      {
         "OUI-67059", "Ungültige Auswahl. Wählen Sie die Knotengruppe erneut aus."
      },
      {
         "OUI-67060", "Die Auswahl ist \n{0}Ist die Auswahl korrekt? {1}"
      },
      {
         "OUI-67061", "Wiederholen Sie den Versuch..."
      },
      {
         "OUI-67062", "Einer der ausgewählten Knoten steht nicht in der Liste. Wiederholen Sie den Versuch..."
      },
      {
         "OUI-67063", "Fehler beim Lesen der Auswahl. OPatch hat das Patching aller Knoten noch nicht abgeschlossen. Verwenden Sie die Option local, um das Patching auf Remote-Knoten abzuschließen."
      },
      {
         "OUI-67064", "OPatchSession kann den Bestand für das angegebene Oracle-Standardverzeichnis nicht laden {0}. Mögliche Ursachen sind:\n   Keine Lese- oder Schreibberechtigung für ORACLE_HOME/.patch_storage\n   Zentrales Bestandsverzeichnis ist von einer anderen OUI Instanz gesperrt\n   Keine Leseberechtigung für zentrales Bestandsverzeichnis\n   Die Lock-Datei ist in ORACLE_HOME/.patch_storage vorhanden\n   Das Oracle-Standardverzeichnis ist in dem zentralen Bestandsverzeichnis nicht vorhanden\n"
      },
      {
         "OUI-67065", "OPatchSession kann nicht in die Lock-Datei für {0} schreiben. Mögliche Ursachen sind:\n   Keine Lese- oder Schreibberechtigung für ORACLE_HOME-Lock-Datei.\n   Die ORACLE_HOME-Lock-Datei ist beschädigt.\n"
      },
      {
         "OUI-67066", "OPatch kann das Zurückschreiben-Skript nicht erstellen. Wenn das Patching nicht erfolgreich verläuft, kann das System nicht zurückgeschrieben werden."
      },
      {
         "OUI-67067", "Knoten {0} wird verarbeitet..."
      },
      {
         "OUI-67068", "Fahren Sie Oracle-Instanzen herunter, die aus diesem Oracle-Standardverzeichnis auf dem lokalen System und allen folgenden Knoten gestartet werden: {0}\nDrücken Sie die <Eingabetaste>, wenn Sie bereit sind."
      },
      {
         "OUI-67069", "Fahren Sie Oracle-Instanzen hoch, die aus diesem Oracle-Standardverzeichnis auf dem lokalen System und allen folgenden Knoten gestartet werden: {0}\n"
      },
      {
         "OUI-67073", "{0} nicht erfolgreich: {1}"
      },
      {
         "OUI-67074", "{0} während Prüfung auf Voraussetzungen nicht erfolgreich: {1}"
      },
      {
         "OUI-67075", "Das Patch-Objekt konnte nicht geladen werden. Mögliche Ursachen sind:\n  Der angegebene Pfad ist kein Shiphome für Interim-Patches\n  Metadatendateien fehlen im Patch-Bereich\n  Patch-Verzeichnis = {0}\n  Details = {1}\n"
      },
      {
         "OUI-67076", "OracleHomeInventory konnte keine Lock-Datei erstellen, wahrscheinlich wegen einer fehlerhaften OPatch Session. Der geladene Bestand gibt möglicherweise den Inhalt des Oracle-Standardverzeichnisses nicht genau an."
      },
      {
         "OUI-67077", "\nOracle Home       : {0}\nZentrales Bestandsverzeichnis: {1}\n   von           : {2}\nOPatch-Version    : {3}\nOUI-Version       : {4}\nOUI-Speicherort      : {5}\nSpeicherort von Log-Datei : {6}\n"
      },
      {
         "OUI-67226", "\nOracle-Standardverzeichnis            : {0}\nOracle-Standardbestandsverzeichnis  : {1}\nOPatch-Version         : {2}\nProduktinformation    : {3}\nSpeicherort der Log-Datei      : {4}\n"
      },
      {
         "OUI-67079", "{0} in System nicht erfolgreich, Bestandsänderungsphase... ''{1}''"
      },
      {
         "OUI-67080", "OUI addOneoffInvEntry() löst OiiiOneoffException aus, während Interim-Eintrag [ {0} ] hinzugefügt wird"
      },
      {
         "OUI-67081", "OPatch konnte das Patch nicht an den bzw. die Remote-Knoten weiterleiten.\nFühren Sie das Patch erneut in dem Remote-Knoten mit der Option -local aus.\nDetails: {0}"
      },
      {
         "OUI-67082", "{0} kann den patch_storage-Bereich ''{1}'' nicht erstellen"
      },
      {
         "OUI-67083", "{0} kann kein Backup von Bestandsverzeichnis ''{1}'' vornehmen"
      },
      {
         "OUI-67084", "{0} für Patch-ID ''{1}'': Folgende Dateien können nicht zurückgeschrieben werden:\n {2}"
      },
      {
         "OUI-67163", "{0} für Patch-ID ''{1}'' während Backup für Restore nicht erfolgreich"
      },
      {
         "OUI-67159", "{0} für Patch-ID ''{1}'': Backup der folgenden Aktionen für System Restore nicht möglich:\n''{2}''"
      },
      {
         "OUI-67085", "{0} Interim-Patch ''{1}'' wird zu Bestand hinzugefügt"
      },
      {
         "OUI-67086", "{0} Interim-Patch ''{1}'' wird für OH ''{2}'' angewendet"
      },
      {
         "OUI-67087", "{0} Interim-Patch ''{1}'' wird von OH ''{2}'' zurückgerollt"
      },
      {
         "OUI-67088", "{0} für Patch-ID ''{1}'': Folgende Aktionen können nicht zurückgerollt werden:\n{2}"
      },
      {
         "OUI-67164", "{0} für Patch-ID ''{1}'' enthält Aktionen, die nicht zurückgerollt werden können"
      },
      {
         "OUI-67160", "{0} für Patch-ID ''{1}'': Backup von folgenden Aktionen für Patch Rollback nicht möglich:\n{2}"
      },
      {
         "OUI-67089", "\nOracle Interim Patch-Installationsprogramm Version {0}\n{1}.\n"
      },
      {
         "OUI-67271", "\nOracle Standalone Interim Patch-Installationsprogramm Version {0}\n{1}.\n"
      },
      {
         "OUI-67090", "{0} ist bereit, das System mit Patch-ID ''{1}'' zu ändern"
      },
      {
         "OUI-67091", "{0} ist auf Anforderung vorhanden"
      },
      {
         "OUI-67092", "{0}: Obligatorische Komponente(n) {1} in dem Oracle-Standardverzeichnis oder einer höheren Version nicht vorhanden."
      },
      {
         "OUI-67093", "\n--------------------------------------------------------------------------------\nDie folgenden Aktionen sind nicht anwendbar:"
      },
      {
         "OUI-67094", "In diesem Patch sind keine anwendbaren Aktionen vorhanden. OPatch wendet das Patch nicht für das System an."
      },
      {
         "OUI-67095", "In diesem Oracle-Standardverzeichnis sind keine Interim-Patches installiert."
      },
      {
         "OUI-67109", "Interim-Patch {0} ist in diesem Oracle-Standardbestandsverzeichnis nicht vorhanden."
      },
      {
         "OUI-67099", "Interim-Patches ({0}) :\n"
      },
      {
         "OUI-67096", "{0} Produkte sind installiert, die mit ''{1}'' übereinstimmen: \n"
      },
      {
         "OUI-67097", "Installierte Produkte der obersten Ebene ({0}): \n"
      },
      {
         "OUI-67130", "Installierte Produkte ({0}): \n"
      },
      {
         "OUI-67098", "In diesem Oracle-Standardverzeichnis sind {0} Produkte installiert.\n"
      },
      {
         "OUI-67100", "{0} konnte Patch nicht aus Verzeichnis ''{1}'' laden"
      },
      {
         "OUI-67101", "Im -no_inventory-Modus muss OPatch aus dem Shiphome-Verzeichnis für das Interim-Patch aufgerufen werden."
      },
      {
         "OUI-67101", "Im -no_inventory-Modus muss OPatch aus dem Shiphome-Verzeichnis für das Interim-Patch aufgerufen werden."
      },
      {
         "OUI-67102", "Ausführung von ''{0}'':\n{1}\nReturn Code = {2}"
      },
      {
         "OUI-67103", "\n--------------------------------------------------------------------------------\n{0}\n--------------------------------------------------------------------------------\n"
      },
      {
         "OUI-67104", "OPatch kann keine gültige Datei oraInst.loc für die Suche nach dem zentralen Bestandsverzeichnis finden."
      },
      {
         "OUI-67105", "OPatch konnte das zentrale Bestandsverzeichnis mit {0} nicht sperren, wiederholt den Versuch jetzt mit {1}"
      },
      {
         "OUI-67106", "OPatch kann -invPtrLoc ''{0}'' nicht finden"
      },
      {
         "OUI-67107", "\nBenutzerdefinierter Wert wird benutzt, OPatch behandelt dieses System als Plattform-ID \"{0}\".\n"
      },
      {
         "OUI-67108", "Die Hilfedatei {0} kann innerhalb des Packages nicht gefunden werden."
      },
      {
         "OUI-67110", "Oracle-Standardverzeichnis wird zurückgeschrieben..."
      },
      {
         "OUI-67111", "Es wird geprüft, ob OPatch \"make\" aufrufen muss, um einige Binärdateien zurückzuschreiben..."
      },
      {
         "OUI-67112", "\n--------------------------------------------------------------------------------\nDie folgenden Make-Befehle waren nicht erfolgreich:\n{0}\n\nDies sind Befehle aus Datei {1}\n\nRufen Sie diese Befehle manuell auf, um die Binärdateien in dem Oracle-Standardverzeichnis manuell zurückzuschreiben."
      },
      {
         "OUI-67113", "\n--------------------------------------------------------------------------------\nMake-Befehle konnten in Datei \"{0}\" nicht ausgeführt werden\nRufen Sie diese Befehle manuell auf, um die Binärdateien in dem Oracle-Standardverzeichnis zurückzuschreiben."
      },
      {
         "OUI-67185", "\n--------------------------------------------------------------------------------\nOPatch hat den Befehl ''{0}'' nicht aufgerufen\nDieser Befehl stammt aus der Datei ''{1}'', Zeilennummer {3}\nWahrscheinliche Ursache: {2}"
      },
      {
         "OUI-67186", "\nFEHLER bei Re-Link auf Remote-Knoten ''{1}'':\nOPatch konnte den Befehl ''{0}'' nicht aufrufen\nDieser Befehl stammt aus der Datei ''{2}'', Zeilennummer ''{4}''\nWahrscheinliche Ursache: {3}"
      },
      {
         "OUI-67253", "\nFEHLER bei der Ausführung des Befehls auf dem Remote-Knoten ''{1}'':\nOPatch konnte den Befehl ''{0}'' nicht aufrufen\nDieser Befehl stammt aus der Datei ''{2}'', Zeilennummer ''{4}''\nWahrscheinliche Ursache: {3}"
      },
      {
         "OUI-67114", "\n--------------------------------------------------------------------------------\nDas Oracle-Standardverzeichnis entspricht den Anforderungen der OUI-Version nicht.\nOPatch (Version {0}) ermittelt OUI-Version {1} in dem Standardverzeichnis.\nOUI-Version {2} oder höher ist erforderlich.\n"
      },
      {
         "OUI-67116", "Backup von Dateien und Bestand (nicht für automatisches Rollback) für das Oracle-Standardverzeichnis erfolgt"
      },
      {
         "OUI-67117", "Backup von Dateien, die von dem Patch ''{0}'' für Restore betroffen sind, erfolgt. Dies kann etwas länger dauern..."
      },
      {
         "OUI-67161", "Backup von Dateien, die von dem Patch ''{0}'' für Rollback betroffen sind, erfolgt. Dies kann etwas länger dauern..."
      },
      {
         "OUI-67118", "Ein ausführbarer Jar-Befehl aus \"{0}\" konnte nicht gefunden werden"
      },
      {
         "OUI-67119", "\nPatching von Komponente {0} und deren Aktionen überspringen.\nDie Aktionen werden hier aufgeführt, werden jedoch nicht ausgeführt.\n"
      },
      {
         "OUI-67120", "{0} Interim-Patch ''{1}'' wird aus Bestand entfernt"
      },
      {
         "OUI-67115", "OPatch konnte OH ''{0}'' nicht zurückschreiben. In dem OPatch-Dokument wird beschrieben, wie das Standardverzeichnis manuell zurückgeschrieben wird, bevor fortgefahren wird."
      },
      {
         "OUI-67121", "OPatch hat Bestand nicht entsprechend Benutzeranforderung geladen."
      },
      {
         "OUI-67122", "Fuser wird aufgerufen, um aktive Prozesse zu prüfen."
      },
      {
         "OUI-67123", "OPatch hat unvereinbare Oneoff Patches [ {0} ] zurückgerollt, um Oneoff Patch {1} anzuwenden."
      },
      {
         "OUI-67125", "Bevor Sie fortfahren, fahren Sie alle aktiven Prozesse herunter und stoppen diese."
      },
      {
         "OUI-67129", "Patch in dem Oracle-Standardverzeichnis nicht vorhanden. Rollback kann nicht fortgesetzt werden\nWenn das Patch mit der Option -no_inventory angewendet wurde, verwenden Sie die Option -ph\n, um den Shiphome-Speicherort des Patches anzugeben. Mit 'opatch rollback -help'\nerhalten Sie weitere Informationen.."
      },
      {
         "OUI-67126", "Zentrales Bestandsverzeichnis kann nicht gesperrt werden. OPatch versucht eine erneute Sperre."
      },
      {
         "OUI-67127", "Zentrales Bestandsverzeichnis kann nicht gesperrt werden, Versuch gemäß Benutzeranforderung stoppen?"
      },
      {
         "OUI-67128", "OPatch unterstützt kein Rollback ohne Bestandsverzeichnis. Verwenden Sie das Skript für das manuelle Rollback 'rollback.sh' unter ORACLE_HOME/.patch_storage, um das Patch zurückzurollen."
      },
      {
         "OUI-67133", "Ausführung von {0} Skript nicht erfolgreich, mit Rückgabewert = {1}"
      },
      {
         "OUI-67134", "\nUnvereinbare Patches:  {1}\n\nPatch(es) {1} sind mit dem Patch nicht vereinbar, das aktuell installiert wird ({0}).\n\nWenn Sie fortfahren, werden Patch(es) {1} zurückgerollt und das neue Patch ({0}) wird installiert.\n\nWenn eine Konsolidierung des neuen Patches ({0}) und der nicht vereinbaren Patches ({1}) erforderlich ist, nehmen Sie Verbindung mit Oracle Support auf, und fordern Sie ein konsolidiertes Patch an.\n"
      },
      {
         "OUI-67136", "\nTeilmengen-Patches:  {1}\nUnvereinbare Patches:  {2}\n\nDie Korrekturen für Patch {1} sind in dem Patch enthalten, das aktuell installiert wird ({0}).\n\nPatches {2} sind mit dem Patch nicht vereinbar, das aktuell installiert wird ({0}).\n\nWenn Sie fortfahren, werden alle Patches zurückgerollt und das neue Patch ({0}) wird installiert.\n\nWenn eine Konsolidierung des neuen Patches ({0}) und der unvereinbaren Patches ({2}) erforderlich ist, nehmen Sie Verbindung mit Oracle Support auf, und fordern Sie ein konsolidiertes Patch an.\n"
      },
      {
         "OUI-67137", "\nOPatch nimmt nur ein Patch des lokalen Systems vor, weil es sich um ein gemeinsam benutztes Oracle-Standardverzeichnis handelt.\n"
      },
      {
         "OUI-67138", "\nObwohl OPatch die Knotenliste aus dem Bestandsverzeichnis ermittelt hat, nimmt es nur ein Patch des lokalen Systems vor. Dies könnte folgende Gründe haben:\n   a) Die Clusterware ist heruntergefahren.\n   b) Probleme beim Erkennen der Clusterware.\n   c) Probleme beim Ermitteln des lokalen Knotennamens aus der Clusterware.\nSie können das Problem beheben und die Knotenliste sowie den lokalen Knotennamen überprüfen, indem Sie \"opatch lsinventory -detail\" ausführen\nWenn Sie fortfahren, nimmt OPatch nur ein Patch des lokalen Systems vor. Danach müssen Sie OPatch auf jedem der Remote-Knoten mit der Option -local ausführen.\n"
      },
      {
         "OUI-67139", "\nOPatch nimmt nur ein Patch des lokalen Systems vor, weil ermittelt wurde, dass das Oracle-Standardverzeichnis nur über einen verknüpften Knoten in dem Bestand verfügt. Um ein Patch zusätzlicher Knoten vorzunehmen, beenden Sie diese Session und aktualisieren das Bestandsverzeichnis, indem Sie 'runInstaller(Unix) oder setup(Windows) -updateNodeList...' ausführen\n"
      },
      {
         "OUI-67140", "\nOPatch hat ein Nicht-Cluster Oracle-Standardverzeichnis aus dem Bestand ermittelt und nimmt nur ein Patch des lokalen Systems vor.\n"
      },
      {
         "OUI-67141", "\nOPatch hat die Knotenliste und den lokalen Knoten aus dem Bestand ermittelt. OPatch nimmt ein Patch des lokalen Systems vor und propagiert das Patch dann auf die Remote-Knoten.\n"
      },
      {
         "OUI-67142", "\nSie haben die Option -local ausgewählt, deshalb nimmt OPatch nur ein Patch des lokalen Systems vor.\n"
      },
      {
         "OUI-67143", "OPatch kann den erforderlichen Befehl ''{0}'' aus der Eigenschaftsdatei und Ihrem PATH nicht finden.\nEigenschaftsdatei = ''{1}''\nPATH = ''{2}''\n"
      },
      {
         "OUI-67144", "Kein RAC-System oder sollte nicht als RAC-System behandelt werden"
      },
      {
         "OUI-67145", "Undefinierter RAC-Typ"
      },
      {
         "OUI-67146", "RAC-System, das aus einem Knoten besteht"
      },
      {
         "OUI-67147", "RAC-System, das aus mehreren Knoten besteht"
      },
      {
         "OUI-67148", "OPatch hat einen Konflikt ermittelt und musste unvereinbare Patches zurückrollen. Das automatische Rollback in RAC-Umgebungen für rollende Patches oder minimale Ausfallzeit wird jedoch nicht unterstützt. Verwenden Sie OPatch, um zuerst die angegebenen unvereinbaren Patches zurückzurollen, und rufen Sie dann OPatch auf, um dieses Patch anzuwenden."
      },
      {
         "OUI-67149", "Bestand auf Knoten ''{0}'' wird aktualisiert..."
      },
      {
         "OUI-67150", "Patching von Dateien auf Knoten ''{0}''..."
      },
      {
         "OUI-67151", "Auf Remote-Knoten waren Re-Links vorhanden. Die Binärgröße und der Zeitstempel auf den Knoten {0} müssen unbedingt überprüft werden.\nDie folgenden make-Befehle wurden auf Remote-Knoten aufgerufen:\n''{1}''\n"
      },
      {
         "OUI-67152", "''{0}'': Datei kann nicht von ''{1}'' in ''{2}'' kopiert werden"
      },
      {
         "OUI-67153", "''{0}'': Datei ''{1}'' kann nicht mit ''{2}'' aktualisiert werden"
      },
      {
         "OUI-67154", "''{0}'': Datei ''{1}'' kann nicht mit ''{2}'' aktualisiert werden"
      },
      {
         "OUI-67155", "''{0}'': Ziel ''{1}'' kann nicht mit make-Datei ''{2}'' erneut verknüpft werden"
      },
      {
         "OUI-67131", "OPatch konnte das zentrale Bestandsverzeichnis nicht finden.\nMögliche Ursachen sind: \n    Das zentrale Bestandsverzeichnis ist fehlerhaft\n    Die angegebene Datei oraInst.loc ist nicht gültig."
      },
      {
         "OUI-67132", "Patch enthält BaseBug-Information nicht."
      },
      {
         "OUI-67124", "{0}"
      },
      {
         "OUI-67158", "\n--------------------------------------------------------------------------------\nDas Patch enthält mehr als eine Archive-Aktion, es ist jedoch keine Make-Aktion vorhanden.\n--------------------------------------------------------------------------------"
      },
      {
         "OUI-67165", "{0} Update des Bestandsverzeichnisses wird übersprungen."
      },
      {
         "OUI-67166", "\n\nOPatch zurück zu Anwendung des Patches ''{0}'' nach Auto-Rollback.\n"
      },
      {
         "OUI-67167", "\nDieser Knoten ist Bestandteil eines Oracle Real Application Clusters.\nRemote-Knoten: {0}\nLokaler Knoten: ''{1}''\nFahren Sie Oracle-Instanzen herunter, die auf allen Knoten aus diesem ORACLE_HOME ausgeführt werden.\n(Oracle-Standardverzeichnis = ''{2}'')\n{3}"
      },
      {
         "OUI-67168", "\nSind alle Knoten für das Patching bereit?"
      },
      {
         "OUI-67169", "\nFür alle Knoten wurde ein Patch vorgenommen. Sie können Oracle-Instanzen auf dem lokalen System und lokalen Knoten ausführen {0}\n"
      },
      {
         "OUI-67170", "\nDieser Knoten ist Bestandteil eines Oracle Real Application Clusters.\nRemote-Knoten: {0}\nLokaler Knoten: ''{1}''\nFahren Sie Oracle-Instanzen herunter, die aus diesem ORACLE_HOME auf dem lokalen System ausgeführt werden.\n(Oracle Home = ''{2}'')\n{3}"
      },
      {
         "OUI-67171", "\nIst das lokale System für das Patching bereit?\n"
      },
      {
         "OUI-67183", "\nFahren Sie Oracle-Instanzen herunter, die aus diesem ORACLE_HOME auf ''{1}'' gestartet werden.\n(Oracle-Standardverzeichnis = ''{0}'')\n{2}Ist der Knoten für das Patching bereit?\n"
      },
      {
         "OUI-67172", "\nDas lokale System wurde gepatcht. Sie können Oracle-Instanzen auf diesem System neu starten.\n"
      },
      {
         "OUI-67174", "\nDer Knoten ''{0}'' wurde gepatcht. Sie können Oracle-Instanzen auf diesem Knoten neu starten.\n"
      },
      {
         "OUI-67173", "\nDer Knoten ''{1}'' wird als Nächstes gepatcht.\n"
      },
      {
         "OUI-67071", "\nDieser Knoten ist Bestandteil eines Oracle Real Application Clusters.\nRemote-Knoten: {0}\nLokaler Knoten: ''{1}''\n(Oracle-Standardverzeichnis = ''{2}'')"
      },
      {
         "OUI-67175", "\nFahren Sie Oracle-Instanzen herunter, die aus diesem ORACLE_HOME in dem lokalen System gestartet werden.\n(Oracle-Standardverzeichnis = ''{0}'')\n{1}Ist das lokale System für das Patching bereit?"
      },
      {
         "OUI-67181", "\nDas lokale System wurde gepatcht.\nOPatch ist im Begriff, die erste Gruppe von Knoten ''{0}'' zu patchen.\n"
      },
      {
         "OUI-67180", "\nFahren Sie Oracle-Instanzen herunter, die aus diesem ORACLE_HOME auf {1} gestartet werden.\n(Oracle-Standardverzeichnis = ''{0}'')\n{2}Sind die Knoten für das Patching bereit?"
      },
      {
         "OUI-67176", "\nKnoten {0} und das lokale System wurden gepatcht.\nFahren Sie Oracle-Instanzen herunter, die aus diesem Oracle-Standardverzeichnis auf {1} gestartet werden.\n(Oracle-Standardverzeichnis = ''{2}'')\n{3}"
      },
      {
         "OUI-67177", "Sind die Knoten bereit?\n"
      },
      {
         "OUI-67070", "\nFahren Sie Oracle-Instanzen hoch, die aus diesem Oracle-Standardverzeichnis auf dem lokalen System und {1} gestartet werden.\n(Oracle-Standardverzeichnis = ''{0}'')\nDrücken Sie die <Eingabetaste>, wenn Sie bereit sind.\n"
      },
      {
         "OUI-67182", "\nFahren Sie Oracle-Instanzen hoch, die aus diesem Oracle-Standardverzeichnis auf {1} gestartet werden.\n(Oracle-Standardverzeichnis = ''{0}'')\n"
      },
      {
         "OUI-67052", "\nFahren Sie Oracle-Instanzen herunter, die aus diesem ORACLE_HOME auf dem lokalen System gestartet werden.\n(Oracle-Standardverzeichnis = ''{0}'')\n{1}\n"
      },
      {
         "OUI-67178", "Ist das lokale System für das Patching bereit?"
      },
      {
         "OUI-67179", "\nDas lokale System wurde gepatcht und kann neu gestartet werden.\n"
      },
      {
         "OUI-67053", "\nDer Knoten ''{0}'' wurde gepatcht und kann neu gestartet werden.\n"
      },
      {
         "OUI-67196", "\nPatching im lokalen Modus.\n"
      },
      {
         "OUI-67197", "\nPatching im Ausfallzeit-Minimieren-Modus.\n"
      },
      {
         "OUI-67198", "\nPatching im Rolling-Modus.\n"
      },
      {
         "OUI-67199", "\nPatching im Alle-Knoten-Modus.\n"
      },
      {
         "OUI-67187", "\nOPatch konnte keine Dateien in Remote-Knoten {0} kopieren. Detail: {1}"
      },
      {
         "OUI-67191", "\nOPatch konnte keine Dateien in Remote-Knoten {0} kopieren."
      },
      {
         "OUI-67188", "\nOPatch konnte keine Verzeichnisse in Remote-Knoten {0} kopieren. Detail: {1}"
      },
      {
         "OUI-67192", "\nOPatch konnte keine Verzeichnisse in Remote-Knoten {0} kopieren."
      },
      {
         "OUI-67189", "\nOPatch konnte keine Dateien auf Remote-Knoten {0} entfernen. Detail: {1}"
      },
      {
         "OUI-67193", "\nOPatch konnte keine Dateien auf Remote-Knoten {0} entfernen.\n"
      },
      {
         "OUI-67190", "\nOPatch konnte keine Verzeichnisse auf Remote-Knoten {0} entfernen. Detail: {1}"
      },
      {
         "OUI-67194", "\nOPatch konnte keine Verzeichnisse auf Remote-Knoten entfernen {0}."
      },
      {
         "OUI-67195", "\nOPatch konnte keinen Re-Link auf entferntem Knoten {0} vornehmen."
      },
      {
         "OUI-67251", "\nOPatch konnte den Befehl ''{0}'' auf dem Remote-Knoten {1} nicht ausführen."
      },
      {
         "OUI-67201", "{0} Systemänderungsphase wurde nicht gestartet: {1}"
      },
      {
         "OUI-67204", "OPatch Session wurde mit Warnungen abgeschlossen."
      },
      {
         "OUI-67200", "Make konnte \"{0}\"....''{1}'' nicht aufrufen"
      },
      {
         "OUI-67212", "\nWARNUNG wegen Re-Link auf Remote-Knoten ''{1}'':\nOPatch hat den Befehl ''{0}'' mit Warnungen abgeschlossen.\nDieser Befehl stammt aus der Datei ''{2}'', Zeilennummer ''{4}''\nWahrscheinliche Ursache: {3}"
      },
      {
         "OUI-67252", "\nWARNUNG wegen Ausführung des Befehls auf dem Remote-Knoten ''{1}'':\nOPatch hat den Befehl ''{0}'' mit Warnungen abgeschlossen.\nDieser Befehl stammt aus der Datei ''{2}'', Zeilennummer ''{4}''\nWahrscheinliche Ursache: {3}"
      },
      {
         "OUI-67255", "OPatch wurde beendet, ohne eine Session zu starten."
      },
      {
         "OUI-67211", "Patch verfügt über keine anwendbaren Komponenten. Keine Ausführung erforderlich."
      },
      {
         "OUI-67213", "Copyright (c) {0}, Oracle Corporation.  All rights reserved. Alle Rechte vorbehalten"
      },
      {
         "OUI-67214", "OPatch konnte die Dateien nicht aus dem Backup-Bereich zurückschreiben. \"make\" wird nicht ausgeführt."
      },
      {
         "OUI-67215", "\nOPatch hat das Wort \"{0}\" in stderr des Make-Befehls gefunden.\nPrüfen Sie stderr. Sie können diesen Make-Befehl erneut ausführen.\n{1}\n"
      },
      {
         "OUI-67216", "\nBugs, die von diesem Patch {0} behoben wurden:\n{1}"
      },
      {
         "OUI-67217", "\nKein Re-Link angefordert, 'make' wird übersprungen.\n"
      },
      {
         "OUI-67218", "{0} in Systemänderungsphase nicht erfolgreich... ''{1}''"
      },
      {
         "OUI-67221", "\n'fuser'-Aufruf wird gemäß Benutzeranforderung übersprungen."
      },
      {
         "OUI-67223", "\nOPatch konnte folgende Aktionen nicht überprüfen: {0}. Dies ist ein \nbekanntes Problem auf dieser Plattform. Überprüfen Sie das Problem manuell.\nIn der Log-Datei finden Sie die Dateigrößen der nicht erfolgreichen Prüfungen."
      },
      {
         "OUI-67222", "\nFalsche Kombination von Optionen benutzt. Verwenden Sie \"-{0}\" oder \"-{1}\", jedoch nicht beide."
      },
      {
         "OUI-67013", "OPatch rollt die Teilmengen-Patches zurück und spielt das angegebene Patch ein."
      },
      {
         "OUI-67224", "\nKein RAC-System. Die Option '-all_nodes' ist nur auf RAC-Systemen verfügbar.\nFür lokale Knoteninformationen führen Sie 'opatch lsinventory -detail' aus."
      },
      {
         "OUI-67225", "\nKnoten-RAC-System. Keine Remote-Knoten sind in dem System verfügbar.\nFür lokale Knoteninformationen führen Sie 'opatch lsinventory -detail' aus."
      },
      {
         "OUI-67219", "Der Pfad, der an -invPtrLoc ''{0}'' übergeben wird, ist nicht vorhanden oder kann nicht gelesen werden.\n"
      },
      {
         "OUI-67220", "OPatch ist während einiger Sekunden inaktiv, bevor die Sperre erneut angefordert wird...\n"
      },
      {
         "OUI-67231", "\nOPatch findet ungültiges Bestandsverzeichnis. Das Verzeichnis zur Patch-Speicherung ''{0}'' ist vorhanden, das Standalone-Bestandsverzeichnis ''{1}'' jedoch nicht."
      },
      {
         "OUI-67230", "OPatch versucht zum ersten Mal, das Bestandsverzeichnis \"{0}\" zu erstellen...\n"
      },
      {
         "OUI-67228", "\nDie Datei 'product.xml' ist unter dem Oracle-Standardverzeichnis vorhanden, ist jedoch ungültig.\nDer Inhalt der ungültigen Datei 'product.xml' wird nicht als Installiertes Produkt angenommen.\nDie ungültige Datei 'product.xml' kann folgende Ursachen haben:\n1.Ungültige XML-Metadaten für 'product.xml'\n2.Keine korrekten Lese- oder Schreibberechtigungen für 'product.xml', obwohl der Inhalt gültig ist\n3.Produkt- und Versionsinformationen stimmen möglicherweise nicht überein\n4.Möglicherweise ist mehr als ein Produkt oder mehr als eine Version vorhanden\n5.Die Datei 'product.xml' ist leer.\n"
      },
      {
         "OUI-67229", "\nDie Option 'match' für 'lsinventory' ist bei einem Standalone-Standardverzeichnis bedeutungslos, \nweil nur ein Produkt in dem Standalone-Standardverzeichnis installiert werden kann."
      },
      {
         "OUI-67227", "Installiertes Produkt: \n"
      },
      {
         "OUI-67232", "OPatch hat einen inkompatiblen oder ungültigen einspielbaren Produkttyp für das entsprechende Oracle-Standardverzeichnis ermittelt."
      },
      {
         "OUI-67233", "OPatch hat in dem Patch-Bestandsverzeichnis keine Übereinstimmung für die Produkte, Versionen mit dem Inhalt dieser \n'product.xml'-Datei gefunden. OPatch erfordert eine Produkt-\nVersionsübereinstimmung mit dem Patch-Bestandsverzeichnis, wenn die Datei 'product.xml' vorhanden und gültig ist\n"
      },
      {
         "OUI-67234", "\n\nOPatch kann \"{0}\" nicht finden. \nProdukt und Version dieses Oracle-Standardverzeichnisses können nicht bestimmt werden. \nRufen Sie OPatch im nicht-vollautomatischen Modus auf, oder verwenden Sie ''-force'' zusammen mit der Option -\"silent\"'', \num das Oracle-Standardverzeichnis zu patchen, ohne die ''product.xml'' zu erstellen.\n"
      },
      {
         "OUI-67235", "\nOPatch kann die ungültige Datei 'product.xml' durch eine neue Datei 'product.xml' ersetzen."
      },
      {
         "OUI-67236", "\nVersuch, die \"Produkt-\" und \"Versions-\"Informationen des Patch-Bestandsverzeichnisses abzurufen..."
      },
      {
         "OUI-67237", "OPatch konnte keine Produktlisteninformationen des Patch-Bestandsverzeichnisses finden.\nOPatch kann keine Datei 'product.xml' ohne Produktliste aus dem Patch- \nBestandsverzeichnis erstellen."
      },
      {
         "OUI-67238", "\nGeben Sie die Auswahl ein, damit OPatch die Datei 'product.xml' erstellen oder den Vorgang beenden kann...\n"
      },
      {
         "OUI-67239", "\nGeben Sie [1-{0}] ein: "
      },
      {
         "OUI-67240", "Sie können das Erstellen von 'product.xml' auch beenden"
      },
      {
         "OUI-67241", "\nOPatch findet keine 'product.xml' im Oracle-Standardverzeichnis und versucht, die Datei 'product.xml' zu erstellen."
      },
      {
         "OUI-67242", "\nOPatch liest falsche Benutzereingabe ein."
      },
      {
         "OUI-67243", "\nOPatch setzt die Informationen des ausgewählten Produkts ''{0}'' und der ausgewählten Version ''{1}'' \nbeim Aktualisieren des Bestandsverzeichnisses in ''product.xml''.\n"
      },
      {
         "OUI-67244", "\nVersuch, 'product.xml' wie angefordert zu erstellen/zu ersetzen..."
      },
      {
         "OUI-67245", "\n\"{0}\" Datei erfolgreich unter dem Oracle-Standardverzeichnis erstellt."
      },
      {
         "OUI-67246", "\nOpatch konnte 'product.xml' nicht erstellen. OPatch schreibt das Oracle-Standardverzeichnis nicht zurück,\ndie Datei 'product.xml', sofern vorhanden, wird jedoch zurückgeschrieben."
      },
      {
         "OUI-67247", "\nOPatch wird im '-force'-Modus aufgerufen, deshalb wird das Erstellen von 'product.xml' übersprungen.\n"
      },
      {
         "OUI-67248", "\nOPatch hat ermittelt, dass das Patch die Produkt- und Versionsinformationen der Datei\n''product.xml'' nicht unterstützt. OPatch hat Produkt \"{0}\" und Version \"{1}\"\nin der Datei ''product.xml'' ermittelt. Bei der ''-force''-Option ignoriert OPatch diesen Fehler...\n"
      },
      {
         "OUI-67249", "\nOPatch erstellt 'product.xml' gemäß Anforderung nicht.\n"
      },
      {
         "OUI-67250", "\nDas Patch sollte nur im '-all_nodes'-Modus eingespielt/zurückgerollt werden.\nDer RAC-Modus wird in den Modus '-all_nodes' konvertiert."
      },
      {
         "OUI-67254", "\nOPatch konnte das Oracle-Standardbestandsverzeichnis nicht laden. Mögliche Ursachen:\n1.Die Datei comps.xml des Oracle-Standardbestandsverzeichnisses kann nicht gelesen werden\n2.Das Oracle-Standardbestandsverzeichnis ist beschädigt\n3.OPatch konnte die Bestandsverzeichnisdatei comps.xml nicht parsen\n"
      },
      {
         "OUI-67256", "OPatch konnte nicht mindestens ein allgemeines {product,version}-Paar unter den Patches \nfinden, die eingespielt werden sollten. OPatch kann 'product.xml' nicht erstellen oder validieren.\n"
      },
      {
         "OUI-67257", "{0} Backup des Speicherortes ''{1}'' von ''product.xml''  nicht möglich"
      },
      {
         "OUI-67258", "OPatch konnte die Datei ''product.xml'' nicht aus ''{0}''\nin ''{1}'' zurückschreiben. Versuchen Sie, die Datei manuell aus dem angegebenen Speicherort zu kopieren."
      },
      {
         "OUI-67259", "\nWenn das Erstellen von ''product.xml'' beendet wird, können falsche Patches für dieses Oracle-Standardverzeichnis eingespielt werden.\nMöchten Sie das Erstellen von ''product.xml'' beenden? {0}"
      },
      {
         "OUI-67260", "OPatchSession kann das Bestandsverzeichnis für das angegebene Oracle-Standardverzeichnis {0} nicht laden. Mögliche Ursachen:\n   Keine Lese- oder Schreibberechtigung für ORACLE_HOME/.patch_storage\n   Die Lock-Datei ist in ORACLE_HOME/.patch_storage vorhanden\n   Die ORACLE_HOME Lock-Datei ist beschädigt.\n   Die Datei comps.xml des Oracle-Standardbestandsverzeichnisses kann nicht gelesen werden.\n   Das Oracle-Standardbestandsverzeichnis ist beschädigt."
      },
      {
         "OUI-67135", "Argument(e) Fehler... {0}\n"
      },
      {
         "OUI-67261", "\nOPatch hat ORA-Fehler bei der Ausführung der SQL-Datei \"{0}\" auf der Datenbank mit SID \"{1}\" ermittelt"
      },
      {
         "OUI-67262", "\nOPatch hat unerwünschte Fehler bei der Ausführung von SQL auf DB-Instanzen ermittelt. Wenn Sie \nfortfahren, würde OPatch -runSql ausschalten und mit den Einspielen von Patches in dem Oracle-Standardverzeichnis fortfahren. \nVersuchen Sie, die DB-Instanzen mit \"opatch util applySql/rollbackSql\" zu patchen, \noder führen Sie den Vorgang manuell aus."
      },
      {
         "OUI-67263", "\nSIDs, die für das Rollback bezogen auf das SQL-Patching angegeben werden, stimmen nicht mit den SIDs überein, \ndie früher für das Einspielen des Patches benutzt wurden. Dies könnte zu einem inkonsistenten Patching auf DB-Instanzen führen. \nFolgende SIDs werden beim Einspielen benutzt \"{0}\""
      },
      {
         "OUI-67264", "\nSIDs, die für das Rollback angegeben werden, sind eine Teilmenge der SIDs, die früher für das Einspielen des SQL-Patches \nbenutzt wurden. Die Benutzung der angegebenen SIDs für das Rollback könnte zu \neinem inkonsistenten Status der DB-Instanzen führen. Für das Patchen der restlichen DB-Instanzen \nverwenden Sie \"opatch util rollbackSql\". Folgende SIDs werden beim Einspielen benutzt \"{0}\""
      },
      {
         "OUI-67265", "\nDas vom Benutzer angegebene benutzerdefinierte SQL-Skript \"{0}\" wird ausgeführt..."
      },
      {
         "OUI-67266", "\nOPatch hat bei der Ausführung des benutzerdefinierten SQL-Skripts \"{0}\" Fehler ermittelt. OPatch schreibt das \nOracle-Standardverzeichnis wegen dieses Fehlers nicht zurück. Einzelheiten zu den Fehlern finden Sie in der Log-Datei."
      },
      {
         "OUI-67268", "\nDie Patches \"{0}\" wurden mit der Option \"runSql\" eingespielt. \"{1}\" dieses Patches\nwird jedoch ohne die Option \"runSql\" versucht. OPatch überspringt SQL-bezogene Änderungen auf den DB-Instanzen.\nDie SQL-Änderungen können nach dem Einspielen der Patches mit \"opatch util rollbackSql\" durchgeführt werden."
      },
      {
         "OUI-67269", "\nDie verzögerten Aktionen für \"{0}\" werden ausgeführt..."
      },
      {
         "OUI-67267", "\nDie Patches \"{0}\" wurden mit der Option \"runSql\" eingespielt. \"{1}\" dieses Patches \nwird jedoch ohne die Option \"runSql\" versucht. OPatch kann mit dem Vorgang nicht fortfahren, weil\nmöglicherweise SQL-Änderungen während des Einspielens durchgeführt werden.\nRufen Sie opatch mit der Option \"runSql\" zusammen mit \"connectString\" auf.\nAlternativ rufen Sie opatch mit der Option \"-force\" auf, um diese Validierung zu überspringen."
      },
      {
         "OUI-67270", "OPatch kann den erforderlichen Befehl ''{0}'' aus der Property-Datei {1}) nicht finden "
      }
   };

}
