/*
 * Supplies the Italian text for the patch prerequisite checks as a ListResourceBundle, so each
 * check can show a question-style title, a description, an error message and a corrective action.
 * Every string is looked up by a key. Callers reach it through ResourceBundle.getBundle with an
 * Italian locale and then fetch strings by key. The standard bundle machinery calls getContents to
 * obtain the key/value pairs and indexes them before the first lookup. A key not found here is
 * resolved through the parent bundle chain. The class keeps no state beyond the static table.
 */
package oracle.opatch.opatchprereq;

import java.util.ListResourceBundle;

/**
 * The _it suffix on the class name is what lets ResourceBundle.getBundle pick this bundle for
 * Italian locales, so renaming the class breaks that match and silently falls back to the parent
 * bundle. getBundle creates the bundle reflectively through the implicit public no-argument
 * constructor, so the class must stay public and must not declare a constructor that takes
 * arguments. Lookups such as getString are inherited from ResourceBundle and resolve against the
 * pairs returned by getContents below.
 */
public class OPatchPrereqRuntimeRes_it extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this when it first needs a key and loads every row into a hash map.
     * It treats the first element of each row as a String key and the second as the value. A null
     * key or value in any row makes that load throw NullPointerException, so one bad row breaks
     * every lookup in this bundle. If a key appears twice, the row that comes later replaces the
     * earlier one, because rows are put into the map in array order.
     */
    public Object[][] getContents()
    {
        // Hands back the static field itself rather than building a new array, so every call
        // returns the same array object. Whatever rows the field holds at the moment the bundle
        // loads are the entries the bundle serves.
        return contents;
    }

    /**
     * Each row holds exactly two elements, a key and then its text, and lookup does not depend on
     * row order. The keys follow one pattern: a base key S_CHECK_<NAME> holds the question shown
     * for a check, and the same name with _DESCRIPTION, _ERROR and _ACTION appended holds the
     * matching explanation, failure message and remedy. For example, S_CHECK_OH_LOCKED pairs with
     * S_CHECK_OH_LOCKED_ERROR and S_CHECK_OH_LOCKED_ACTION, so a new check needs all four rows.
     * Key spelling must match exactly what callers ask for. A misspelt key is not found here and
     * resolves through the parent bundle, or getString throws MissingResourceException if no
     * bundle in the chain has it. Accented letters are written as Unicode escapes so the source
     * stays plain ASCII whatever the file encoding. The double quotes around PATH are escaped with
     * backslashes so they remain part of the string. The angle-bracketed node-name text in the CRS
     * action message is literal text, not a substitution placeholder.
     */
    static final Object contents[][] = {
    {
        "S_CHECK_CI_FOR_OH", "La ORACLE_HOME \u00E8 registrata con l'inventario centrale?"
    }, {
        "S_CHECK_CI_FOR_OH_DESCRIPTION", "Controllo dei prerequisiti per verificare se la ORACLE_HOME specificata \u00E8 registrata con l'inventario centrale."
    }, {
        "S_CHECK_CI_FOR_OH_ERROR", "La ORACLE_HOME specificata non \u00E8 registrata con l'inventario centrale."
    }, {
        "S_CHECK_CI_FOR_OH_ACTION", "Verificare la correttezza del file oraInst.loc specificato o utilizzare la funzione AttachHome di OUI per collegare la home all'inventario centrale."
    }, {
        "S_CHECK_CI_FOR_RW_SESSION", "\u00C8 possibile creare una sessione di lettura-scrittura per questo inventario centrale?"
    }, {
        "S_CHECK_CI_FOR_RW_SESSION_DESCRIPTION", "Controllo dei prerequisiti per verificare se \u00E8 possibile creare una sessione di lettura-scrittura per questo inventario centrale."
    }, {
        "S_CHECK_CI_FOR_RW_SESSION_ERROR", "Impossibile creare sessione di lettura-scrittura per questo inventario centrale."
    }, {
        "S_CHECK_CI_FOR_RW_SESSION_ACTION", "Verificare la presenza delle autorizzazioni appropriate per l'inventario centrale. Verificare inoltre se l'inventario centrale specificato sia stato bloccato da un'altra istanza."
    }, {
        "S_CHECK_CI_LOCATION", "La posizione dell'inventario centrale \u00E8 valida?"
    }, {
        "S_CHECK_CI_LOCATION_DESCRIPTION", "Controllo dei prerequisiti per verificare l'integrit\u00E0 della posizione dell'inventario centrale."
    }, {
        "S_CHECK_CI_LOCATION_ERROR", "L'inventario centrale specificato non esiste o \u00E8 un file."
    }, {
        "S_CHECK_CI_LOCATION_ACTION", "Verificare se il valore specificato per oraInst.loc \u00E8 corretto."
    }, {
        "S_CHECK_CMD_AVAILABLE", "Tutti i comandi di sistema sono disponibili?"
    }, {
        "S_CHECK_CMD_AVAILABLE_DESCRIPTION", "Verificare se tutti i comandi di sistema richiesti per eseguire l'operazione di applicazione della patch sono disponibili o meno."
    }, {
        "S_CHECK_CMD_AVAILABLE_ERROR", "Alcuni comandi di sistema richiesti mancanti."
    }, {
        "S_CHECK_CMD_AVAILABLE_ACTION", "Verificare se i comandi sono nella variabile di ambiente \"PATH\" oppure specificarli in un file delle propriet\u00E0."
    }, {
        "S_CHECK_FILES_IN_USE", "Vi sono file o eseguibili in uso?"
    }, {
        "S_CHECK_FILES_IN_USE_DESCRIPTION", "Controllo dei prerequisiti per verificare se i file o gli eseguibili a cui applicare la patch sono attivi."
    }, {
        "S_CHECK_FILES_IN_USE_ERROR", "Alcuni file o eseguibili sono attivi."
    }, {
        "S_CHECK_FILES_IN_USE_ACTION", "Chiudere e arrestare le istanze attive."
    }, {
        "S_CHECK_OH_LOCKED", "La Oracle home \u00E8 bloccata?"
    }, {
        "S_CHECK_OH_LOCKED_DESCRIPTION", "Verificare se la Oracle home \u00E8 bloccata da una precedente sessione OPatch non riuscita."
    }, {
        "S_CHECK_OH_LOCKED_ERROR", "Oracle home bloccata da una precedente sessione OPatch non riuscita.."
    }, {
        "S_CHECK_OH_LOCKED_ACTION", "Se si \u00E8 certi che la Oracle home \u00E8 in buono stato, eliminare il file ORACLE_HOME/.patch_storage/patch_locked."
    }, {
        "S_CHECK_JDK", "JDK \u00E8 presente nella Oracle home?"
    }, {
        "S_CHECK_JDK_DESCRIPTION", "Verificare se JDK \u00E8 presente nella Oracle home specificata."
    }, {
        "S_CHECK_JDK_ERROR", "Nella Oracle home specificata non \u00E8 installato JDK."
    }, {
        "S_CHECK_JDK_ACTION", "Eseguire opatch utilizzando l'opzione -jdk per specificare la posizione di JDK nel sistema."
    }, {
        "S_CHECK_OH", "La Oracle home \u00E8 valida?"
    }, {
        "S_CHECK_OH_DESCRIPTION", "Verificare che la posizione della Oracle home sia corretta e che contenga i file e le directory richiesti, con le autorizzazioni appropriate."
    }, {
        "S_CHECK_OH_ERROR", "La posizione della Oracle home specificata non \u00E8 corretta, alcuni file sono mancanti o non dispongono delle autorizzazioni appropriate."
    }, {
        "S_CHECK_OH_ACTION", "Fornire le autorizzazioni appropriate per i file richiesti o specificare la posizione corretta della Oracle home."
    }, {
        "S_CHECK_ORAINST_LOC", "Il file oraInst.loc specificato \u00E8 valido?"
    }, {
        "S_CHECK_ORAINST_LOC_DESCRIPTION", "Verificare se il file oraInst.loc specificato \u00E8 valido e dispone delle autorizzazioni adeguate."
    }, {
        "S_CHECK_ORAINST_LOC_ERROR", "Il file oraInst.loc specificato non \u00E8 valido."
    }, {
        "S_CHECK_ORAINST_LOC_ACTION", "Verificare se il valore specificato per oraInst.loc \u00E8 corretto."
    }, {
        "S_CHECK_OUI", "OUI \u00E8 presente?"
    }, {
        "S_CHECK_OUI_DESCRIPTION", "Verificare se la Oracle home specificata contiene OUI."
    }, {
        "S_CHECK_OUI_ERROR", "La Oracle home non contiene OUI."
    }, {
        "S_CHECK_OUI_ACTION", "Installare il componente OUI nella Oracle home specificata."
    }, {
        "S_CHECK_OUI_VERSION", "La Oracle home contiene la versione richiesta di OUI?"
    }, {
        "S_CHECK_OUI_VERSION_DESCRIPTION", "Verificare se la versione richiesta di OUI \u00E8 presente nella Oracle home specificata."
    }, {
        "S_CHECK_OUI_VERSION_ERROR", "OUI non compatibile."
    }, {
        "S_CHECK_OUI_VERSION_ACTION", "Installare la versione corretta del componente OUI nella Oracle home specificata."
    }, {
        "S_CHECK_REQD_LIBS", "Le librerie richieste sono presenti?"
    }, {
        "S_CHECK_REQD_LIBS_DESCRIPTION", "Verificare se tutte le librerie richieste sono presenti nella Oracle home specificata."
    }, {
        "S_CHECK_REQD_LIBS_ERROR", "Alcune librerie richieste non sono presenti."
    }, {
        "S_CHECK_REQD_LIBS_ACTION", "Installare i componenti richiesti o le librerie."
    }, {
        "S_CHECK_USER_ADMIN", "L'utente \u00E8 un ADMIN?"
    }, {
        "S_CHECK_USER_ADMIN_DESCRIPTION", "Verificare se l'utente \u00E8 l'utente root."
    }, {
        "S_CHECK_USER_ADMIN_ERROR", "L'utente \u00E8 l'utente root."
    }, {
        "S_CHECK_USER_ADMIN_ACTION", "Impossibile richiamare OPatch come root. Eseguire OPatch come un altro utente."
    }, {
        "S_CHECK_APPLICABLE", "Tutte le azioni della patch sono applicabili?"
    }, {
        "S_CHECK_APPLICABLE_DESCRIPTION", "Verificare se tutte le azioni della patch sono applicabili per la Oracle home specificata."
    }, {
        "S_CHECK_APPLICABLE_ERROR", "Alcune azioni della patch non sono applicabili."
    }, {
        "S_CHECK_APPLICABLE_ACTION", "Installare i componenti mancanti e correggere o ignorare le azioni non applicabili. Altrimenti contattare il Supporto Oracle per richiedere la patch corretta."
    }, {
        "S_CHECK_PLATFORM_COMPATIBLE", "La patch \u00E8 applicabile per la piattaforma corrente?"
    }, {
        "S_CHECK_PLATFORM_COMPATIBLE_DESCRIPTION", "Verificare se la patch \u00E8 applicabile per la piattaforma corrente."
    }, {
        "S_CHECK_PLATFORM_COMPATIBLE_ERROR", "La patch non \u00E8 applicabile per questa piattaforma."
    }, {
        "S_CHECK_PLATFORM_COMPATIBLE_ACTION", "Contattare il Supporto Oracle per richiedere la patch corretta."
    }, {
        "S_CHECK_PATCH_SH", "La shiphome della patch \u00E8 corretta?"
    }, {
        "S_CHECK_PATCH_SH_DESCRIPTION", "Eseguire i controlli dell'integrit\u00E0 sulla shiphome della patch."
    }, {
        "S_CHECK_PATCH_SH_ERROR", "Alcuni file nella shiphome della patch sono mancanti o non dispongono di autorizzazioni valide."
    }, {
        "S_CHECK_PATCH_SH_ACTION", "Verificare le autorizzazioni di tutti i file. Contattare il Supporto Oracle per richiedere la patch corretta."
    }, {
        "S_CHECK_SYSTEM_SPACE", "Il sistema dispone di spazio sufficiente?"
    }, {
        "S_CHECK_SYSTEM_SPACE_DESCRIPTION", "Verificare se il sistema dispone di spazio sufficiente per l'installazione della patch."
    }, {
        "S_CHECK_SYSTEM_SPACE_ERROR", "La quantit\u00E0 di spazio richiesta non \u00E8 disponibile nel sistema."
    }, {
        "S_CHECK_SYSTEM_SPACE_ACTION", "Liberare spazio e riprovare."
    }, {
        "S_CHECK_ROLLBACKABLE", "\u00C8 possibile eseguire il rollback della patch?"
    }, {
        "S_CHECK_ROLLBACKABLE_DESCRIPTION", "Verificare se \u00E8 possibile eseguire il rollback completo della patch."
    }, {
        "S_CHECK_ROLLBACKABLE_ERROR", "Per alcune azioni non \u00E8 possibile eseguire il rollback."
    }, {
        "S_CHECK_ROLLBACKABLE_ACTION", "Verificare l'esistenza e le autorizzazioni dei file interessati dalla patch."
    }, {
        "S_CHECK_RAC_NODE", "Tutti i nodi dell'installazione RAC sono raggiungibili?"
    }, {
        "S_CHECK_RAC_NODE_DESCRIPTION", "Verificare se tutti i nodi dell'installazione RAC sono validi e raggiungibili."
    }, {
        "S_CHECK_RAC_NODE_ERROR", "Alcuni nodi non sono raggiungibili."
    }, {
        "S_CHECK_RAC_NODE_ACTION", "Verificare se i nodi dell'installazione RAC sono attivi e in esecuzione. Altrimenti utilizzare l'opzione -local per applicare o eseguire il rollback della patch su ciascun nodo."
    }, {
        "S_CHECK_REM_CMD_INVOKE", "I comandi possono essere richiamati sul computer remoto?"
    }, {
        "S_CHECK_REM_CMD_INVOKE_DESCRIPTION", "Verificare se i comandi possono essere richiamati sul computer remoto."
    }, {
        "S_CHECK_REM_CMD_INVOKE_ERROR", "Esecuzione dei comandi sul computer remoto non riuscita."
    }, {
        "S_CHECK_REM_CMD_INVOKE_ACTION", "Verificare le autorizzazioni. Verificare inoltre se i computer remoti sono attivi."
    }, {
        "S_CHECK_CONFLICT_OH", "Vi sono conflitti o superset tra le patch?"
    }, {
        "S_CHECK_CONFLICT_OH_DESCRIPTION", "Verificare se vi sono conflitti tra le patch da applicare e con le patch presenti nella Oracle home."
    }, {
        "S_CHECK_CONFLICT_OH_ERROR", "Vi sono conflitti o superset."
    }, {
        "S_CHECK_CONFLICT_OH_ACTION", "OPatch eseguir\u00E0 automaticamente il rollback delle patch in conflitto e le patch in subset. Contattare il Supporto Oracle per richiedere la patch unita."
    }, {
        "S_CHECK_REM_COPY_REMOVE", "\u00C8 possibile copiare o rimuovere file nel computer remoto?"
    }, {
        "S_CHECK_REM_COPY_REMOVE_DESCRIPTION", "Verificare se \u00E8 possibile copiare o rimuovere file nel computer remoto."
    }, {
        "S_CHECK_REM_COPY_REMOVE_ERROR", "Copia o rimozione di file in remoto non riuscita."
    }, {
        "S_CHECK_REM_COPY_REMOVE_ACTION", "Controllare le autorizzazioni."
    }, {
        "S_CHECK_CRS_IF_RAC", "Vi sono home CRS registrate con l'inventario centrale?"
    }, {
        "S_CHECK_CRS_IF_RAC_DESCRIPTION", "Se questa \u00E8 un'installazione RAC, verificare la presenza di una home CRS registrata con l'inventario centrale."
    }, {
        "S_CHECK_CRS_IF_RAC_ERROR", "Nessuna home CRS registrata con l'inventario centrale specificato."
    }, {
        "S_CHECK_CRS_IF_RAC_ACTION", "Utilizzare -local_node <nome nodo> durante il richiamo di OPatch."
    }, {
        "S_CHECK_INSTALLED_ONEOFFS", "Tutte le patch specificate sono installate nella Oracle home?"
    }, {
        "S_CHECK_INSTALLED_ONEOFFS_DESCRIPTION", "Verificare se tutti gli ID patch specificati per il rollback sono presenti nella Oracle home specificata."
    }, {
        "S_CHECK_INSTALLED_ONEOFFS_ERROR", "Alcune delle patch specificate non sono presenti nella Oracle home."
    }, {
        "S_CHECK_INSTALLED_ONEOFFS_ACTION", "Verificare gli ID patch forniti e specificare la lista corretta degli ID delle patch di cui eseguire il rollback. Per sapere quali patch sono presenti nella Oracle home eseguire opatch lsinventory."
    }, {
        "S_CHECK_ACTIVE_SERVICES", "Ci sono servizi attivi?"
    }, {
        "S_CHECK_ACTIVE_SERVICES_DESCRIPTION", "Controllo dei prerequisiti per verificare se i servizi sulla Oracle home specificata sono attivi."
    }, {
        "S_CHECK_ACTIVE_SERVICES_ERROR", "Alcuni servizi sono attivi."
    }, {
        "S_CHECK_ACTIVE_SERVICES_ACTION", "Chiudere e arrestare i servizi attivi."
    }, {
        "S_CHECK_STANDALONE_HOME", "\u00C8 una Oracle home stand-alone?"
    }, {
        "S_CHECK_STANDALONE_HOME_DESCRIPTION", "Controllare se la Oracle home \u00E8 di tipo stand-alone o basata su OUI."
    }, {
        "S_CHECK_STANDALONE_HOME_ERROR", "La Oracle home non \u00E8 di tipo stand-alone."
    }, {
        "S_CHECK_STANDALONE_HOME_ACTION", "Utilizzare normalmente OPatch per applicare la patch a questa Oracle home."
    }, {
        "S_CHECK_PATCHAPPLY_DEPENDENTS", "Sono presenti tutte le patch richieste?"
    }, {
        "S_CHECK_PATCHAPPLY_DEPENDENTS_DESCRIPTION", "Controllare se nella Oracle home sono presenti tutte le patch richieste dalla patch o dalle patch specificate."
    }, {
        "S_CHECK_PATCHAPPLY_DEPENDENTS_ERROR", "Alcune delle patch richieste non sono presenti nella Oracle home."
    }, {
        "S_CHECK_PATCHAPPLY_DEPENDENTS_ACTION", "Installare le patch richieste, quindi installare le patch selezionate."
    }, {
        "S_CHECK_PATCHROLLBACK_DEPENDENTS", "\u00C8 possibile eseguire il rollback della patch o delle patch specificate?"
    }, {
        "S_CHECK_PATCHROLLBACK_DEPENDENTS_DESCRIPTION", "Controllare se nella Oracle home esistono patch che dipendono da altre patch di cui \u00E8 necessario eseguire il rollback."
    }, {
        "S_CHECK_PATCHROLLBACK_DEPENDENTS_ERROR", "Alcune patch nella Oracle home dipendono da altre patch di cui \u00E8 necessario eseguire il rollback."
    }, {
        "S_CHECK_PATCHROLLBACK_DEPENDENTS_ACTION", "Rimuovere le patch dipendenti e le patch nella lista specificata. Alternativamente, utilizzare l'opzione -force quando si richiama OPatch, in modo da rimuovere automaticamente le patch dipendenti."
    }, {
        "S_CHECK_PRODUCT_MATCH", "\u00C8 la patch giusta per questo prodotto?"
    }, {
        "S_CHECK_PRODUCT_MATCH_DESCRIPTION", "Controllare se la patch \u00E8 per il prodotto rappresentato da questa Oracle home."
    }, {
        "S_CHECK_PRODUCT_MATCH_ERROR", "La patch non \u00E8 quella giusta per questa Oracle home in quanto non pu\u00F2 essere applicata a questo prodotto."
    }, {
        "S_CHECK_PRODUCT_MATCH_ACTION", "Recuperare la patch giusta per il prodotto. Inoltre, verificare se il file product.xml nella ORACLE_HOME \u00E8 valido o no."
    }, {
        "S_CHECK_APPLICABLE_PRODUCT", "La patch o le patch supportano questo tipo di prodotto?"
    }, {
        "S_CHECK_APPLICABLE_PRODUCT_DESCRIPTION", "Controllare se la patch o le patch sono valide per il tipo di prodotto rappresentato da questa Oracle home."
    }, {
        "S_CHECK_APPLICABLE_PRODUCT_ERROR", "La patch o le patch non supportano questo tipo di prodotto."
    }, {
        "S_CHECK_APPLICABLE_PRODUCT_ACTION", "Recuperare la patch giusta, che supporti questo tipo di prodotto."
    }, {
        "S_CHECK_PRODUCT_XML", "Il file product.xml esiste ed \u00E8 valido nella Oracle home?"
    }, {
        "S_CHECK_PRODUCT_XML_DESCRIPTION", "Controllare se la Oracle home contiene un file product.xml che sia valido."
    }, {
        "S_CHECK_PRODUCT_XML_ERROR", "Nella Oracle home non esiste un file product.xml valido."
    }, {
        "S_CHECK_PRODUCT_XML_ACTION", "Eseguire OPatch in modalit\u00E0 non in background e scegliere il prodotto dalla lista. OPatch creer\u00E0 un file product.xml valido nella Oracle home."
    }
    };

}
