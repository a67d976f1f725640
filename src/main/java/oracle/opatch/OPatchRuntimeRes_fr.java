/*
 * Supplies the French text for OPatch runtime messages as a ListResourceBundle, so that
 * ResourceBundle.getBundle can pick it for a French locale by its _fr suffix. Each entry pairs a
 * message key, mostly of the form OUI-67xxx, with a pattern whose {n} placeholders follow the
 * java.text.MessageFormat syntax. getContents hands the static table to ListResourceBundle, which
 * reads it when the first lookup is made and answers later lookups from the map it builds. A key
 * missing from this table is looked up in whatever parent bundle getBundle has chained to this
 * one.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 *   French runtime messages used by OPatch
 */

public class OPatchRuntimeRes_fr extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this when it builds its lookup map on first use, not on every
     * getString. The map is kept for the life of the bundle, so changes made to the array after
     * that first lookup are not seen. Every key must be a non-null String and every value
     * non-null, because ListResourceBundle rejects a null in either position with a
     * NullPointerException.
     */
    public Object [][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle reads from the same table. Because contents is package-private, classes in
        // oracle.opatch can also read it directly without going through the bundle.
        return contents;
    }
    /**
     * Each row is {key, pattern}, and split literals joined with + form a single compile-time
     * string. If a key appears more than once, as OUI-67101 does, it resolves to one entry: the
     * later row replaces the earlier one in the map. In patterns that take arguments, an
     * apostrophe is written doubled ('') because MessageFormat treats a single quote as the start
     * of quoted text. Patterns without placeholders use a plain apostrophe. For example, OUI-67011
     * formatted with "log.txt" gives "Impossible d'ouvrir le fichier log.txt". Placeholder indices
     * need not appear in order: OUI-67185 puts {3} after "ligne" and {2} after "Cause probable".
     * So the arguments (cmd, file, cause, 12) print "ligne 12" before the cause. A leading "\n"
     * starts the message on a new line after any earlier output.
     */
    static final Object [][] contents = {
        {"S_PLATFORM_912", "Windows NT, Windows 2000"}, //PLEASE DO NOT TRANSLATE

        {"OUI-67001", "Action OPatch {0} : {1}:{2}:{3} non autorisé dans {4}"},
        {"OUI-67002", "Le format du répertoire d''origine Oracle Home ''{0}'' semble ancien."
        +" Fichier oraclehomeproperties.xml manquant dans le répertoire ''inventory/ContentsXML'' du répertoire d''origine Oracle Home."
        },
        {"OUI-67003", "Fichier non sauvegardé de {0} à {1}... ''{2}''"},
        {"OUI-67006", "Fichier JAR non annulé (rollback) de {0} à {1}... ''{2}''"},
        {"OUI-67007", "Fichier JAR non appliqué de {0} à {1}... ''{2}''"},
        {"OUI-67004", "Fichier non restauré de {0} à {1}... ''{2}''"},
        {"OUI-67005", "Patch temporaire {0} absent de l''inventaire"},
        {"OUI-67008", "Echec de la copie de ''{0}'' vers ''{1}''... {2}"},
        {"OUI-67009", "Archive non annulée (rollback) de {0} à {1}... ''{2}''"},
        {"OUI-67010", "Archive non appliquée de {0} à {1}... ''{2}''"},
        {"OUI-67011", "Impossible d''ouvrir le fichier {0}"},
        {"OUI-67012", "Le patch temporaire {0} est en conflit avec les patches [ {1} ] dans le répertoire d''origine Oracle Home {2}"},
        {"OUI-67078", "Le patch temporaire {0} est un sur-ensemble des patches [ {1} ] dans le répertoire d''origine Oracle Home {2}"},
        {"OUI-67072", "Le patch temporaire {0} est un sous-ensemble des patches [ {1} ] figurant dans le répertoire d''origine Oracle Home {2}.\n"+
          "Toutes les corrections de ce patch {0} figurent déjà dans le répertoire d''origine Oracle Home. Inutile d''appliquer ce patch."},
        {"OUI-67014", "Erreur de syntaxe... {0}"},
        {"OUI-67015", "OPatch n'ayant pas pu ouvrir le fichier journal, la journalisation sera impossible"},
        {"OUI-67016", "OPatch n'a pas pu effectuer la lecture à partir de STDIN. Réessayez"},
        {"OUI-67017", "Les fichiers/exécutables suivants sont actifs :\n{0}"},
        {"OUI-67018", "Annulation (rollback) non autorisée pour le patch temporaire {0}"},
        {"OUI-67019", "Les patches temporaires [ {0} ] seront annulés (rollback)"},
        {"OUI-67020", "Le patch temporaire ''{0}'' ne peut pas être appliqué au répertoire d''origine Oracle Home ''{1}''... Plates-formes non compatibles"},
        {"OUI-67021", "L''appel de la commande a renvoyé l''erreur... ''{0}'', Code retour = {1}"},
        {"OUI-67022", "Echec de l''analyse des métadonnées du patch temporaire... ''{0}''"},
        {"OUI-67023", "Le processus d''annulation (rollback) effectue une nouvelle vérification et indique que le patch temporaire ''{0}''"
        + " se trouve toujours dans l''inventaire"},
        {"OUI-67024", "Echec de la modification de l''inventaire d''annulation (rollback)... {0}"},
        {"OUI-67025", "{0} indique une exception de pointeur NULL"},
        {"OUI-67026", "{0} indique une exception d''argument non autorisé"},
        {"OUI-67027", "{0} indique une exception de sécurité"},
        {"OUI-67028", "Echec du chargement de l''inventaire... {0}"},
        {"OUI-67029", "Echec du verrouillage... {0}"},
        {"OUI-67030", "{0} indique une exception d''accès non autorisé"},
        {"OUI-67031", "{0} indique une exception inconnue"},
        {"OUI-67033", "{0} indique une exception RuntimeException... {1}"},
        {"OUI-67034", "{0} indique une erreur ... {1}"},
        {"OUI-67035", "Système intact : OPatch n'essaiera pas de le restaurer"},
        {"OUI-67036", "OPatch essaiera de restaurer le système..."},
        {"OUI-67037", "OPatch a pu restaurer le système. Consultez le fichier journal et l'horodatage de chaque fichier pour vous"
        + " assurer que le système se trouve dans le même état qu'avant l'application du patch."},
        {"OUI-67038", "Trace de pile : {0}"},
        {"OUI-67032", "Description de la pile : {0}"},
        {"OUI-67039", "OPatch ne peut pas appeler OPatchSession : fermeture de l''application... {0}"},
        {"OUI-67040", "OPatch ne peut pas appeler OPatchSession en raison d''une erreur d''accès : fermeture de l''application... {0}"},
        {"OUI-67041", "OPatch ne peut pas appeler OPatchSession en raison d''une erreur d''argument : fermeture de l''application... {0}"},
        {"OUI-67042", "OPatch ne peut pas instancier une session à l''aide des paramètres de la variable d''environnement CLASSPATH en cours : fermeture de"
        + " l''application... {0}"},
        {"OUI-67043", "OPatch ne trouve pas la classe Java OPatchSession basée sur la variable d''environnement CLASSPATH en cours"
        + " : fermeture de l''application... {0}"},
        {"OUI-67044", "\nApplication d''un patch au composant {0}..."},
        {"OUI-67045", "Appel du script de pré-installation {0}..."},
        {"OUI-67046", "Appel du script de post-installation {0}..."},
        {"OUI-67047", "Copie du fichier vers \"{0}\""},
        {"OUI-67048", "Mise à jour du fichier JAR \"{0}\" avec \"{1}\""},
        {"OUI-67049", "Mise à jour du fichier d''archive \"{0}\" avec \"{1}\""},
        {"OUI-67050", "Exécution de Make pour la cible {0}"},
        {"OUI-67051", "{0} : les composants optionnels {1} sont absents du répertoire d''origine Oracle Home ou une version supérieure a été trouvée."},
        {"OUI-67056", "Aucun rétablissement de liaison demandé : ignorez l''exécution de Make pour la cible {0}"},
        {"OUI-67057", "{0}\nVoulez-vous continuer ? {1}"},
        {"OUI-67058", "Sélectionnez des noeuds dans la liste suivante pour appliquer d''abord les patches :\n{0}" + 
                      "(les noeuds sélectionnés doivent être séparés par un espace. Par exemple : noeud1 noeud2)"
                     },
        {"OUI-67059", "Sélection non valide. Sélectionnez de nouveau l'ensemble de noeuds"},
        {"OUI-67060", "Votre sélection est \n{0}Est-elle correcte ? {1}"},
        {"OUI-67061", "Réessayez..."},
        {"OUI-67062", "Un des noeuds sélectionnés ne figure pas dans la liste. Réessayez..."},
        {"OUI-67063", "Erreur lors de la lecture de votre sélection. OPatch n'a pas terminé l'application des patches pour tous les noeuds."
        + " Utilisez l'option -local pour terminer l'application des patches sur les noeuds distants."},
        {"OUI-67064", "OPatchSession ne peut pas charger l''inventaire du répertoire d''origine Oracle Home indiqué {0}. Causes possibles :\n"
        + "   Vous n''avez aucun droit d''accès en lecture ou en écriture sur ORACLE_HOME/.patch_storage.\n"
        + "   L''inventaire central est verrouillé par une autre instance OUI.\n"
        + "   Vous n''avez aucun droit d''accès en lecture sur l''inventaire central.\n"
        + "   Le fichier de verrouillage existe dans ORACLE_HOME/.patch_storage.\n"
        + "   Le répertoire d''origine Oracle Home ne figure pas dans l''inventaire central.\n"
        },
        {"OUI-67065", "OPatchSession ne peut pas écrire dans le fichier de verrouillage de {0}. Causes possibles :\n"
        + "   Vous n''avez aucun droit d''accès en lecture ou en écriture sur le fichier de verrouillage ORACLE_HOME.\n"
        + "   Le fichier de verrouillage ORACLE_HOME est endommagé.\n"
        },
        {"OUI-67066", "OPatch ne peut pas créer le script de restauration. Si l'application des patches échoue, vous ne pourrez pas restaurer le système."},
        {"OUI-67067", "Traitement du noeud {0}..."},
        {"OUI-67068", "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine Oracle Home sur le système local, ainsi que tous les noeuds "
        + "suivants : {0}\nAppuyez sur <Entrée> quand vous serez prêt."
        },
        {"OUI-67069", "Démarrez les instances Oracle exécutées depuis ce répertoire d''origine Oracle Home sur le système local, ainsi que"
        + " sur tous les noeuds suivants : {0}\n"
        },
        {"OUI-67073", "Echec de {0} : {1}"},
        {"OUI-67074", "Echec de {0} lors des vérifications de prérequis : {1}"},
        {"OUI-67075", "Echec du chargement de l''objet de patch. Causes possibles :\n"
        + "  Le chemin indiqué n''est pas un shiphome de patch temporaire.\n"
        + "  Des fichiers de métadonnées sont manquants dans la zone de patch.\n"
        + "  Emplacement du patch = {0}\n"
        + "  Détails = {1}\n"},
        {"OUI-67076", "OracleHomeInventory n'a pas pu créer le fichier de verrouillage, probablement en raison de l'échec de la session OPatch."
        + " L'inventaire chargé n'affichera peut-être pas correctement le contenu de votre répertoire d'origine Oracle Home."
        },
        {"OUI-67077", "\nRépertoire d''origine Oracle Home : {0}\nInventaire central : {1}\n   à partir de : {2}\nVersion d''OPatch : {3}\nVersion d''OUI : {4}\n"
        + "Emplacement d''OUI : {5}\nEmplacement du fichier journal : {6}\n"},
        {"OUI-67226", "\nRépertoire d''origine Oracle Home : {0}\nInventaire du répertoire d''origine Oracle Home : {1}\nVersion d''OPatch : {2}"
        + "\nInformations sur le produit : {3}\nEmplacement du fichier journal : {4}\n"},
        {"OUI-67079", "Echec de {0} dans le système : phase de modification de l''inventaire... ''{1}''"},
        {"OUI-67080", "OUI addOneoffInvEntry() génère une exception OiiiOneoffException lors de l''ajout de l''entrée temporaire [ {0} ]"},
        {"OUI-67081","OPatch n''a pas réussi à propager le patch vers les noeuds distants.\nRéexécutez le patch sur chaque noeud distant à l''aide" +
                     " de l''option -local.\nDétails : {0}"},
        {"OUI-67082", "{0} ne peut pas créer la zone patch_storage ''{1}''"},
        {"OUI-67083", "{0} ne peut pas sauvegarder l''emplacement d''inventaire ''{1}''"},
        {"OUI-67084", "{0} pour l''ID de patch ''{1}'' : les fichiers suivants ne pourront pas être restaurés :\n{2}"},
        {"OUI-67163", "Echec de {0} pour l''ID de patch ''{1}'' lors de la sauvegarde pour la restauration"},
        {"OUI-67159", "{0} pour l''ID de patch ''{1}'' : impossible de sauvegarder les actions suivantes pour la restauration du système :\n''{2}''"},
        {"OUI-67085", "{0} : ajout du patch temporaire ''{1}'' à l''inventaire"},
        {"OUI-67086", "{0} : application du patch temporaire ''{1}'' au répertoire d''origine Oracle Home ''{2}''"},
        {"OUI-67087", "{0} : annulation (rollback) du patch temporaire ''{1}'' dans le répertoire d''origine Oracle Home ''{2}''"},
        {"OUI-67088", "{0} pour l''ID de patch ''{1}'' : les actions suivantes ne pourront pas être annulées (rollback) :\n{2}"},
        {"OUI-67164", "{0}, utilisé pour l''ID de patch ''{1}'', comporte des actions ne pouvant pas être annulées (rollback)"},
        {"OUI-67160", "{0} pour l''ID de patch ''{1}'' : impossible de sauvegarder les actions suivantes pour l''annulation (rollback) du patch :\n{2}"},
        {"OUI-67089", "\nProgramme d''installation des patches temporaires Oracle version {0}\n{1}.\n"},
        {"OUI-67271", "\nProgramme d''installation des patches temporaires autonomes Oracle version {0}\n{1}.\n"},
        {"OUI-67090", "{0} est prêt à modifier le système avec l''ID de patch ''{1}''"},
        {"OUI-67091", "Fermeture de {0} à la demande"},
        {"OUI-67092", "{0} : les composants obligatoires {1} sont absents du répertoire d''origine Oracle Home ou une version supérieure a été trouvée."},
        {"OUI-67093", "\n" +
                    "--------------------------------------------------------------------------------\n" +
                    "Les actions suivantes ne sont pas applicables :"
        },
        {"OUI-67094", "Aucune action applicable dans ce patch. OPatch ne l'appliquera pas au système."},
        {"OUI-67095", "Aucun patch temporaire n'est installé dans ce répertoire d'origine Oracle Home."},
        {"OUI-67109", "Le patch temporaire {0} n''existe pas dans l''inventaire de ce répertoire d''origine Oracle Home."},
        {"OUI-67099", "Patches temporaires ({0}) :\n"},
        {"OUI-67096", "{0} produits installés correspondent à ''{1}'' : \n"},
        {"OUI-67097", "Produits de niveau supérieur installés ({0}) : \n"},
        {"OUI-67130", "Produits installés ({0}) : \n"},
        {"OUI-67098", "{0} produits sont installés dans ce répertoire d''origine Oracle Home.\n"},
        {"OUI-67100", "{0} n''a pas pu charger le patch à partir de l''emplacement ''{1}''"},
        {"OUI-67101", "En mode -no_inventory, vous devez appeler OPatch à partir du répertoire shiphome du patch temporaire"},
        {"OUI-67101", "En mode -no_inventory, vous devez appeler OPatch à partir du répertoire shiphome du patch temporaire"},
        {"OUI-67102", "Exécution de ''{0}'' :\n{1}\nCode retour = {2}"},
        {"OUI-67103", "\n" +
                "--------------------------------------------------------------------------------\n{0}\n" +
                "--------------------------------------------------------------------------------\n"
        },
        {"OUI-67104", "OPatch ne trouve aucun fichier oraInst.loc valide pour localiser l'inventaire central."},
        {"OUI-67105", "OPatch n''a pas réussi à verrouiller l''inventaire central à l''aide de {0} et va réessayer avec {1}"},
        {"OUI-67106", "OPatch ne peut pas localiser l''option -invPtrLoc ''{0}''"},
        {"OUI-67107", "\nAvec la valeur définie par l''utilisateur, OPatch traitera ce système en tant qu''ID de plate-forme ''{0}''.\n"},
        {"OUI-67108", "Impossible de localiser le fichier d''aide {0} dans le package."},
        {"OUI-67110", "Restauration du répertoire d'origine Oracle Home..."},
        {"OUI-67111", "Vérification pour savoir si OPatch doit appeler Make pour restaurer certains fichiers binaires..."},
        {"OUI-67112", "\n"+
                "--------------------------------------------------------------------------------\n"+
                "Echec des commandes Make suivantes :\n{0}\n\n"+
                "Il s''agit de commandes du fichier {1}.\n\n"+
                "Appelez-les manuellement pour restaurer les fichiers binaires dans le répertoire d''origine Oracle Home."},
        {"OUI-67113", "\n"+
                "--------------------------------------------------------------------------------\n"+
                "Echec de l''exécution des commandes Make. Elles sont stockées dans le fichier ''{0}''\n"+
                "Appelez ces commandes manuellement pour restaurer les fichiers binaires dans le répertoire d''origine Oracle Home."},
        {"OUI-67185", "\n"+
                     "--------------------------------------------------------------------------------\n"+
                     "OPatch n''a pas appelé la commande ''{0}''\n"+
                     "Cette commande provient du fichier ''{1}'', ligne {3}\n"+
                     "Cause probable : {2}"
        },
        {"OUI-67186", "\n"+
                     "Erreur lors du rétablissement de la liaison sur le noeud distant ''{1}'' :\n"+
                     "OPatch n''a pas pu appeler la commande ''{0}''.\n"+
                     "Cette commande provient du fichier ''{2}'', ligne ''{4}''.\n"+
                     "Cause probable : {3}"
        },
        {"OUI-67253", "\n"+
                     "Erreur lors de l''exécution de la commande sur le noeud distant ''{1}'' :\n"+
                     "OPatch n''a pas pu appeler la commande ''{0}''\n"+
                     "Cette commande provient du fichier ''{2}'', ligne ''{4}''\n"+
                     "Cause probable : {3}"
        },
        {"OUI-67114", "\n" +
                "--------------------------------------------------------------------------------\n"+
                "Le répertoire d''origine Oracle Home ne répond pas aux exigences de version d''OUI.\n"+
                "Cette instance OPatch (version {0}) détecte OUI version {1} dans le répertoire d''origine Oracle Home.\n"+
                "Elle exige OUI version {2} ou supérieure.\n"},
         {"OUI-67116", "Sauvegarde des fichiers et de l'inventaire (par pour l'annulation (rollback) automatique) pour le répertoire d'origine Oracle Home"},
         {"OUI-67117", "Sauvegarde des fichiers concernés par le patch ''{0}'' en vue de la restauration. Cette opération peut prendre un certain temps..."},
         {"OUI-67161", "Sauvegarde des fichiers concernés par le patch ''{0}'' en vue de l''annulation (rollback). Cette opération peut prendre un certain temps..."},
         {"OUI-67118", "Impossible de localiser une commande JAR exécutable à partir de ''{0}''"},
         {"OUI-67119", "\nIgnorer le composant d''application de patch {0} et ses actions.\n"+
                       "Ces actions sont signalées ici, mais ne sont pas effectuées.\n"
         },
         {"OUI-67120", "{0} : suppression du patch temporaire ''{1}'' de l''inventaire"},
         {"OUI-67115", "OPatch n''a pas réussi à restaurer le répertoire d''origine Oracle Home ''{0}''. Consultez le document OPatch pour restaurer manuellement ce répertoire avant de continuer."},
         {"OUI-67121", "OPatch n'a pas chargé l'inventaire, à la demande de l'utilisateur."},
         {"OUI-67122", "Appel de la commande fuser pour rechercher les processus actifs."},
         {"OUI-67123", "OPatch a annulé (rollback) les patches exceptionnels en conflit [{0}] pour appliquer le patch exceptionnel {1}."},
         {"OUI-67125", "Avant de poursuivre, arrêtez tous les processus actifs."},
         {"OUI-67129", "Patch absent du répertoire d'origine Oracle Home. L'annulation (rollback) n'est pas possible.\n"+
                             "Si le patch a été appliqué via l'option -no_inventory, utilisez l'option -ph"+
                             "\npour indiquer l'emplacement du shiphome de patch. Pour plus d'informations, utilisez 'opatch rollback -help'\n."
         },
         {"OUI-67126", "Impossible de verrouiller l'inventaire central. OPatch va effectuer une deuxième tentative."},
         {"OUI-67127", "Impossible de verrouiller l'inventaire central. Arrêter les tentatives à la demande de l'utilisateur ?"},
         {"OUI-67128", "OPatch ne prend pas en charge l'annulation (rollback) sans inventaire."+
                         " Utilisez le script d'annulation (rollback) manuelle 'rollback.sh', sous ORACLE_HOME/.patch_storage"+
                         " pour annuler (rollback) le patch."
         },
        {"OUI-67133", "L''exécution du script {0} a échoué. Valeur renvoyée = {1}"},
        {"OUI-67134", "\n"+
                    "Conflit de patches : {1}\n"+
                    "\n"+
                    "Les patches {1} sont en conflit avec le patch en cours d''installation ({0}).\n"+
                    "\n"+
                    "Si vous continuez, les patches {1} seront annulés (roll back) et le nouveau patch ({0}) installé.\n"+
                    "\n"+
                    "Si vous avez besoin de fusionner ce nouveau patch ({0}) et les patches en conflit ({1}), contactez le support Oracle et demandez un patch de type Fusionné.\n"
        },
        {"OUI-67136", "\n"+
                    "Patches de sous-ensemble : {1}\n"+
                    "Patches en conflit : {2}\n"+
                    "\n"+
                    "Les corrections du patch {1} sont incluses dans le patch en cours d''installation ({0}).\n"+
                    "\n"+
                    "Les patches {2} sont en conflit avec le patch en cours d''installation ({0}).\n"+
                    "\n"+
                    "Si vous continuez, tous les patches seront annulés (roll back) et le nouveau patch ({0}) sera installé.\n"+
                    "\n"+
                    "Si vous devez fusionner le nouveau patch ({0}) et les patches en conflit ({2}), contactez le support Oracle et demandez un patch"+
                    " de type Fusionné.\n"
        },
        {"OUI-67137", "\n"+
                    "OPatch n'appliquera le patch qu'au système local, car il s'agit d'un répertoire d'origine Oracle Home partagé.\n"
        },
        {"OUI-67138", "\n"+
                    "Bien qu'ayant détecté la liste de noeuds issue de l'inventaire, OPatch n'appliquera le patch qu'au système local. Causes possibles :\n"+
                    "   a) Le clusterware est arrêté.\n"+
                    "   b) La détection du clusterware a rencontré des problèmes.\n"+
                    "   c) Le programme a rencontré un problème en tentant d'obtenir le nom du noeud local à partir du clusterware.\n"+
                    "Vous pouvez résoudre le problème et vérifier la liste de noeuds, ainsi que le nom du noeud local, en exécutant \"opatch lsinventory -detail\".\n"+
                    "Si vous continuez, OPatch n'appliquera le patch qu'au système local. Vous devrez ensuite exécuter OPatch sur chaque noeud distant via l'option -local.\n"
                    
        },
        {"OUI-67139", "\n"+
                    "OPatch n'appliquera le patch qu'au système local, car il a détecté que le répertoire d'origine Oracle Home n'est associé qu'à un seul "+
                    "noeud dans l'inventaire. Pour appliquer le patch à d'autres noeuds, quittez cette session, mettez à jour l'inventaire en exécutant 'runInstaller"+
                    "(Unix)' ou 'setup(Windows)' avec l'option '-updateNodeList'...\n"
        },
        {"OUI-67140", "\n"+
                    "OPatch a détecté un répertoire d'origine Oracle Home non-cluster dans l'inventaire. Il n'appliquera le patch qu'au système local.\n"
        },
        {"OUI-67141", "\n"+
                    "OPatch a détecté la liste de noeuds et le noeud local dans l'inventaire. Il appliquera le patch au système local, puis le propagera vers"+
                    " les noeuds distants.\n"
        },
        {"OUI-67142", "\n"+
                    "Vous avez sélectionné l'option -local. Par conséquent, OPatch n'appliquera le patch qu'au système local.\n"
        },
        {"OUI-67143", "OPatch n''a pas trouvé la commande obligatoire ''{0}'' dans le fichier de propriétés ou votre variable d''environnement PATH.\n"
                      +"Fichier de propriétés = ''{1}''\nPATH = ''{2}''\n"
        },
        {"OUI-67144", "Ce composant n'est pas un système RAC ou ne doit pas être considéré comme tel"},
        {"OUI-67145", "Type de RAC non défini"},
        {"OUI-67146", "Système RAC comprenant un seul noeud"},
        {"OUI-67147", "Système RAC comprenant plusieurs noeuds"},
        {"OUI-67148", "OPatch a détecté un conflit et a dû annuler (roll back) les patches en conflit. Toutefois, l'annulation (rollback) automatique n'est"
                      +" pas prise en charge dans un environnement RAC pour une application de patch non simultanée ou un temps d'inactivité minimal. Utilisez OPatch"
                      +" pour annuler (roll back) les patches en conflit signalés, puis appelez OPatch pour appliquer ce patch."
        },
        {"OUI-67149", "Mise à jour de l''inventaire sur le noeud ''{0}''..."},
        {"OUI-67150", "Application du patch aux fichiers sur le noeud ''{0}''..."},
        {"OUI-67151", "Des liaisons ont été rétablies sur les noeuds distants. N''oubliez pas de vérifier la taille binaire et l''horodatage des noeuds {0}.\n"
                      +"Les commandes Make suivantes ont été appelées sur les noeuds distants :\n''{1}''\n"
        },
        {"OUI-67152", "''{0}'' : Impossible de copier le fichier de ''{1}'' vers ''{2}''"},
        {"OUI-67153", "''{0}'' : Impossible de mettre à jour le fichier ''{1}'' avec ''{2}''"},
        {"OUI-67154", "''{0}'' : Impossible de mettre à jour le fichier ''{1}'' avec ''{2}''"},
        {"OUI-67155", "''{0}'' : Impossible de rétablir la liaison de la cible ''{1}'' à l''aide du fichier Make ''{2}''"},
        {"OUI-67131", "OPatch n'a pas pu trouver l'inventaire central.\n"
                    +"Causes possibles : \n"
                    +"    L'inventaire central est endommagé.\n"
                    +"    Le fichier oraInst.loc spécifié n'est pas valide."
        },
        {"OUI-67132", "Le patch ne contient pas d'informations BaseBug."},
        {"OUI-67124", "{0}"},
        {"OUI-67158", "\n" +
                        "--------------------------------------------------------------------------------\n"+
                        "Le patch contient plusieurs actions Archive mais aucune action Make.\n"  +
                        "--------------------------------------------------------------------------------"
        },
        {"OUI-67165", "{0} - Non-prise en compte de la mise à jour de l''inventaire."},
        {"OUI-67166", "\n\n"+
                    "OPatch revient à l''application du patch ''{0}'' au terme de l''annulation (rollback) automatique.\n"
        },
        {"OUI-67167", "\n"+
                    "Ce noeud fait partie d''un cluster Oracle Real Application Clusters.\n"+
                    "Noeuds distants : {0}\n"+
                    "Noeud local : ''{1}''\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine ORACLE_HOME sur tous les noeuds.\n"+
                    "(Répertoire d''origine Oracle Home = ''{2}'')\n"+
                    "{3}"
        },
        {"OUI-67168", "\n"+
                    "Tous les noeuds sont-ils prêts pour l'application du patch ?"
        },
        {"OUI-67169", "\n"+
                    "Le patch a été appliqué à tous les noeuds. Vous pouvez démarrer les instances Oracle sur le système local et les noeuds {0}\n"
        },
        {"OUI-67170", "\n"+
                    "Ce noeud fait partie d''un cluster Oracle Real Application Clusters.\n"+
                    "Noeuds distants : {0}\n"+
                    "Noeud local : ''{1}''\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine ORACLE_HOME sur le système local.\n"+
                    "(Répertoire d''origine Oracle Home = ''{2}'')\n"+
                    "{3}"
        },
        {"OUI-67171", "\n"+
                    "Le système local est-il prêt pour l'application du patch ?"
        },
        {"OUI-67183", "\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine ORACLE_HOME sur ''{1}''.\n"+
                    "(Répertoire d''origine Oracle Home = ''{0}'')\n"+
                    "{2}\n"+
                    "Le noeud est-il prêt pour l''application du patch ?"
        },
        {"OUI-67172", "\n"+
                    "Le patch a été appliqué au système local. Vous pouvez redémarrer les instances Oracle.\n"
        },
        {"OUI-67174", "\n"+
                    "Le patch a été appliqué au noeud ''{0}''. Vous pouvez redémarrer les instances Oracle.\n"
        },
        {"OUI-67173", "\n"+
                    "Le patch sera ensuite appliqué au noeud ''{1}''.\n"
        },
        {"OUI-67071", "\n"+
                    "Ce noeud fait partie d''un cluster Oracle Real Application Clusters.\n"+
                    "Noeuds distants : {0}\n"+
                    "Noeud local : ''{1}''\n"+
                    "(Répertoire d''origine Oracle Home = ''{2}'')"
        },
        {"OUI-67175", "\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine ORACLE_HOME sur le système local.\n"+
                    "(Répertoire d''origine Oracle Home = ''{0}'')\n"+
                    "{1}\n"+
                    "Le système local est-il prêt pour l''application du patch ?"
        },
        {"OUI-67181", "\n"+
                    "Le patch a été appliqué au système local.\n"+
                    "OPatch est sur le point de l''appliquer au premier ensemble de noeuds ''{0}''.\n"
        },
        {"OUI-67180", "\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine ORACLE_HOME sur {1}.\n"+
                    "(Répertoire d''origine Oracle Home = ''{0}'')\n"+
                    "{2}\n"+
                    "Les noeuds sont-ils prêts pour l''application du patch ?"
        },
        {"OUI-67176", "\n"+
                    "Le patch a été appliqué aux noeuds {0} et au système local.\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine Oracle Home sur {1}.\n"+
                    "(Répertoire d''origine Oracle Home = ''{2}'')\n"+
                    "{3}"
        },
        {"OUI-67177", "Les noeuds sont-ils prêts ?\n"},
        {"OUI-67070", "\n"+
                    "Démarrez les instances Oracle exécutées depuis ce répertoire d''origine Oracle Home sur le système local, ainsi que sur {1}.\n"+
                    "(Répertoire d''origine Oracle Home = ''{0}'')\n"+
                    "Appuyez sur <Entrée> lorsque vous êtes prêt.\n"
        },
        {"OUI-67182", "\n"+
                    "Démarrez les instances Oracle exécutées depuis ce répertoire d''origine Oracle Home sur {1}.\n"+
                    "(Répertoire d''origine Oracle Home = ''{0}'')\n"
        },
        {"OUI-67052", "\n"+
                    "Arrêtez les instances Oracle exécutées depuis ce répertoire d''origine ORACLE_HOME sur le système local.\n"+
                    "(Répertoire d''origine Oracle Home = ''{0}'')\n{1}\n"
        },
        {"OUI-67178", "Le système local est-il prêt pour l'application du patch ?"},
        {"OUI-67179", "\n"+
                    "Le patch a été appliqué au système local. Vous pouvez redémarrer ce dernier.\n"
        },
        {"OUI-67053", "\n"+
                    "Le patch a été appliqué au noeud ''{0}''. Vous pouvez redémarrer ce dernier.\n"
        },
        {"OUI-67196", "\n"+
                    "Application du patch en mode local.\n"
        },
        {"OUI-67197", "\n"+
                    "Application du patch en mode de réduction du temps d'inactivité.\n"
        },
        {"OUI-67198", "\n"+
                    "Application du patch en mode non simultané.\n"
        },
        {"OUI-67199", "\n"+
                    "Application du patch en mode Tous les noeuds.\n"
        },
        {"OUI-67187", "\nOPatch n''a pas pu copier les fichiers vers les noeuds distants {0}. Détail : {1}"},
        {"OUI-67191", "\nOPatch n''a pas pu copier les fichiers vers les noeuds distants {0}."},
        {"OUI-67188", "\nOPatch n''a pas pu copier les répertoires vers les noeuds distants {0}. Détail : {1}"},
        {"OUI-67192", "\nOPatch n''a pas pu copier les répertoires vers les noeuds distants {0}."},
        {"OUI-67189", "\nOPatch n''a pas pu enlever les fichiers des noeuds distants {0}. Détail : {1}"},
        {"OUI-67193", "\nOPatch n''a pas pu enlever les fichiers des noeuds distants {0}.\n"},
        {"OUI-67190", "\nOPatch n''a pas pu enlever les répertoires des noeuds distants {0}. Détail : {1}"},
        {"OUI-67194", "\nOPatch n''a pas pu enlever les répertoires des noeuds distants {0}."},
        {"OUI-67195", "\nOPatch n''a pas pu rétablir la liaison sur le noeud distant {0}."},
        {"OUI-67251", "\nOPatch n''a pas pu appeler la commande ''{0}'' sur le noeud distant {1}."},
        {"OUI-67201", "La phase de modification du système {0} n''a pas démarré : {1}"},
        {"OUI-67204", "Session OPatch terminée avec des avertissements."},
        {"OUI-67200", "La commande Make n''a pas pu appeler \"{0}\"....''{1}''"},
        {"OUI-67212","\n"+
                    "Avertissement concernant le rétablissement de la liaison sur le noeud distant ''{1}'' :\n"+
                    "OPatch a exécuté la commande ''{0}'' et des avertissements ont été générés.\n"+
                    "Cette commande provient du fichier ''{2}'', ligne ''{4}''.\n"+
                    "Cause probable : {3}"
        },
        {"OUI-67252", "\n"+
                     "Avertissement concernant l''exécution de la commande sur le noeud distant ''{1}'' :\n" +
                     "OPatch a exécuté la commande ''{0}'' et des avertissements ont été générés.\n" +
                     "Cette commande provient du fichier ''{2}'', ligne ''{4}''\n"+
                     "Cause probable : {3}"
        },
        {"OUI-67255", "OPatch s'est fermé sans lancer de session."},
        {"OUI-67211", "Le patch ne dispose d'aucun composant applicable. Aucune intervention n'est nécessaire."},
        {"OUI-67213", "Copyright (c) {0}, Oracle Corporation. Tous droits réservés"},
        {"OUI-67214", "OPatch n'a pas pu restaurer les fichiers à partir de la zone de sauvegarde."+
                      " \"make\" ne sera pas exécuté."
        },
        {"OUI-67215", "\n"+
                    "OPatch a trouvé le mot \"{0}\" dans la valeur stderr de la commande make.\n"+
                    "Consultez cette valeur. Vous pouvez réexécuter cette commande make.\n"+
                    "{1}\n"
        },
        {"OUI-67216", "\nBugs corrigés par ce patch {0} :\n{1}"},
        {"OUI-67217", "\nAucun rétablissement de liaison demandé, non-prise en compte de 'make'.\n"},
        {"OUI-67218", "Echec de {0} dans la phase de modification du système... ''{1}''"},
        {"OUI-67221", "\nNon-prise en compte de l'appel de la commande 'fuser', à la demande de l'utilisateur."},
        {"OUI-67223", "\n"+
                      "OPatch n''a pas pu vérifier les actions suivantes : {0}. Il s''agit d''un \n"+
                      "problème connu sur cette plate-forme. Effectuez la vérification manuellement.\n"+
                      "Reportez-vous au fichier journal pour connaître les tailles de fichier des vérifications ayant échoué."
        },
        {"OUI-67222", "\nCombinaison d''options incorrecte. Employez \"-{0}\" ou \"-{1}\", mais pas les deux."},
        {"OUI-67013", "OPatch annulera (rollback) les patches qui constituent des sous-ensembles et appliquera le patch fourni."},
        {"OUI-67224", "\nN'est pas un système RAC. L'option '-all_nodes' n'est disponible que sur un système RAC.\n"+
                      "Pour obtenir des informations sur le noeud local, exécutez 'opatch lsinventory -detail'."
        },
        {"OUI-67225", "\nSystème RAC mononoeud. Aucun noeud distant n'est disponible dans le système.\n"+
                      "Pour obtenir des informations sur le noeud local, exécutez 'opatch lsinventory -detail'."
        },
        {"OUI-67219", "Le chemin transmis à -invPtrLoc ''{0}'' n''existe pas ou n''est pas accessible en lecture.\n"},
        {"OUI-67220", "OPatch va se mettre en veille quelques secondes avant de réessayer d'obtenir le verrou...\n"},
        {"OUI-67231", "\nL''inventaire n''est pas valide pour OPatch. Le répertoire de stockage des patches ''{0}'' est présent mais"+
                      " l''inventaire autonome ''{1}'' ne l''est pas."
        },
        {"OUI-67230", "OPatch tente de créer l''inventaire \"{0}\" pour la première fois...\n"},
        {"OUI-67228", "\n"+
                      "Le fichier 'product.xml' est présent dans le répertoire d'origine Oracle Home mais il n'est pas valide.\n"+
                      "Le contenu d'un fichier 'product.xml' non valide n'est pas considéré comme un produit installé.\n"+
                      "Causes possibles de la non-validité du fichier 'product.xml' :\n"+
                      "1. Métadonnées XML non valides pour 'product.xml'\n"+
                      "2. Absence de droits d'accès en lecture ou en écriture appropriés pour 'product.xml', bien que le contenu de celui-ci soit valide\n"+
                      "3. Les informations produit et version ne peuvent pas être mises en correspondance de manière unique\n"+
                      "4. Il existe plusieurs produits ou plusieurs versions\n"+
                      "5. Le fichier 'product.xml' est vide\n"
        },
        {"OUI-67229", "\nL'option 'match' pour 'lsinventory' est sans objet pour un répertoire d'origine autonome car \n"+
                      "il n'existe qu'un seul produit qui puisse être installé pour un répertoire d'origine autonome."
        },
        {"OUI-67227", "Produit installé : \n"},
        {"OUI-67232", "OPatch a détecté un type de produit applicable non compatible ou non valide par rapport au répertoire d'origine Oracle Home."},
        {"OUI-67233", "OPatch n'a pas trouvé de correspondances entre le(s) produit(s) et la (les) version(s) de l'inventaire du patch et ceux\n"+
                      "figurant dans le fichier 'product.xml'. OPatch requiert une correspondance produit, version\n"+
                      "avec l'inventaire du patch lorsque le fichier 'product.xml' existe et est valide."
         },
         {"OUI-67234", "\n\nOPatch n''a pas trouvé \"{0}\". \nImpossible de déterminer le produit et la version de ce répertoire d''origine Oracle Home. \n"+
                       "Appelez OPatch en mode avec invite ou utilisez ''-force'' avec l''option ''-silent''\n"+
                       "pour appliquer des patches au répertoire d''origine Oracle Home sans créer le fichier ''product.xml''\n"
         },
         {"OUI-67235", "\nOPatch peut remplacer le fichier 'product.xml' non valide par un nouveau fichier 'product.xml'."
         },
         {"OUI-67236", "\nTentative d'extraction des informations \"produit\" et \"version\" de l'inventaire du patch..."
         },
         {"OUI-67237", "OPatch n'a pas pu trouver les informations de liste de produits de l'inventaire du patch.\n"+
                       "OPatch ne peut pas créer de fichier product.xml s'il n'a pas la liste des produits venant de l'emplacement d'inventaire \n"+
                       "du patch"
         },
         {"OUI-67238", "\nIndiquez votre choix pour qu'OPatch puisse créer le fichier 'product.xml' ou annulez la création...\n"
         },
         {"OUI-67239", "\nSaisissez [1-{0}] : "},
         {"OUI-67240", "Si vous le souhaitez, annulez la création du fichier 'product.xml'."},
         {"OUI-67241", "\nOPatch n'a pas trouvé de fichier 'product.xml' dans le répertoire d'origine Oracle Home ; il va tenter d'en créer un."
         },
         {"OUI-67242", "\nLes données saisies par l'utilisateur pour OPatch sont erronées."},
         {"OUI-67243", "\nOPatch enregistrera le produit sélectionné, ''{0}'', et la version sélectionnée, ''{1}'', \n"+
                       "dans ''product.xml'' au cours de la mise à jour de l''inventaire.\n"
         },
         {"OUI-67244", "\nTentative de création/remplacement du fichier 'product.xml' comme demandé..."
         },
         {"OUI-67245", "\nLe fichier \"{0}\" a été créé sous le répertoire d''origine Oracle Home."
         },
         {"OUI-67246", "\nOPatch n'a pas pu créer le fichier product.xml. Il ne restaurera pas le répertoire d'origine Oracle Home,\n"+
                       "mais le fichier product.xml, s'il existait."
         },
         {"OUI-67247", "\nOPatch est appelé en mode -force. La création du fichier product.xml est donc ignorée.\n"
         },
         {"OUI-67248", "\n"+
                       "OPatch a détecté que le patch ne prend pas en charge le produit et la version figurant dans le\n"+
                       "fichier ''product.xml'', à savoir \"{0}\" et \"{1}\"\n"+
                       "Avec l''option ''-force'', OPatch ignore cette erreur...\n"
         },
         {"OUI-67249", "\nOPatch ne créera pas le fichier 'product.xml' comme demandé.\n"
         },
         {"OUI-67250", "\nLe patch ne doit être appliqué/annulé (rollback) qu'en mode '-all_nodes'.\n"+
                       "Conversion du mode RAC en mode '-all_nodes'."
         },
         {"OUI-67254", "\nOPatch n'a pas pu charger l'inventaire du répertoire d'origine Oracle Home. Causes possibles :\n"+
                       "1. Le fichier comps.xml de l'inventaire n'est pas accessible en lecture.\n"+
                       "2. L'inventaire est endommagé.\n"+
                       "3. OPatch n'a pas pu analyser le fichier comps.xml de l'inventaire.\n"
         },
         {"OUI-67256", "OPatch n'a pas trouvé de paire produit/version ({product,version}) commune parmi les \n"+
                       "patches sélectionnés pour application. Il ne pourra pas créer ni valider le fichier product.xml.\n"
         },
         {"OUI-67257", "{0} ne peut pas sauvegarder l''emplacement du fichier product.xml ''{1}''"},
         {"OUI-67258", "OPatch n''a pas pu restaurer le fichier product.xml de ''{0}''\n"+
                       "vers ''{1}''. Essayez de copier ce fichier manuellement depuis l''emplacement indiqué."
         },
         {"OUI-67259", "\n"+
                       "Si vous abandonnez la création du fichier product.xml, des patches incorrects risquent d''être appliqués à ce répertoire d''origine Oracle Home.\n"+
                       "Voulez-vous abandonner la création de product.xml ? {0}"
         },
         {"OUI-67260", "OPatchSession ne peut pas charger l''inventaire du répertoire d''origine Oracle Home indiqué {0}. Causes possibles :\n"
        + "   Vous ne disposez d''aucun droit d''accès en lecture/écriture sur ORACLE_HOME/.patch_storage.\n"
        + "   Un fichier de verrou existe dans ORACLE_HOME/.patch_storage.\n"
        + "   Le fichier de verrou du répertoire d''origine ORACLE_HOME est endommagé.\n"
        + "   Le fichier comps.xml de l''inventaire du répertoire d''origine Oracle Home n''est peut-être pas accessible en lecture.\n"
        + "   L''inventaire du répertoire d''origine Oracle Home est endommagé."
        },
        {"OUI-67135", "Erreur d''argument(s)... {0}\n"},
        {"OUI-67261", "\n"+
                      "OPatch a détecté des erreurs ORA lors de l''exécution du fichier SQL \"{0}\" dans la base de données avec le SID \"{1}\"" 
        },
        {"OUI-67262", "\n"+
                      "OPatch a détecté des erreurs indésirables lors de l'exécution du code SQL sur les instances de base de données. Si vous \n"+
                      "continuez, OPatch désactivera -runSql et continuera à appliquer les patches au répertoire d'origine Oracle Home. \n"+
                      "Essayez d'appliquer les patches aux instances de base de données via \"opatch util applySql/rollbackSql\" \n"+
                      "ou faites-le manuellement."
        },
        {"OUI-67263", "\n"+                     
                      "Les SID fournis pour l''annulation (rollback) en ce qui concerne l''application des patches au code/aux procédures SQL ne correspondent pas aux SID utilisés \n"+
                      "précédemment pour appliquer les patches. Cela peut entraîner une application incohérente des patches aux instances de base de données. \n"+
                      "Les SID employés pour l''application sont \"{0}\""
        },
        {"OUI-67264", "\n"+                     
                      "Les SID fournis pour l''annulation (rollback) constituent un sous-ensemble des SID précédemment utilisés pour appliquer les patches \n"+
                      "au code SQL/aux procédures SQL. L''emploi des SID fournis pour l''annulation (rollback) peut rendre \n"+
                      "les instances de base de données incohérentes. Pour appliquer des patches aux instances de base de données restantes, \n"+
                      "utilisez \"opatch util rollbackSql\". Les SID employés sont \"{0}\""
        },
        {"OUI-67265", "\nExécution du script SQL personnalisé fourni par l''utilisateur, \"{0}\"..."
        },
        {"OUI-67266", "\nOPatch a détecté des erreurs lors de l''exécution du script SQL personnalisé \"{0}\". Il ne restaurera pas \n"+
                      "le répertoire d''origine Oracle Home pour cet échec. Pour obtenir des détails sur l''erreur, reportez-vous au fichier journal."
        },
        {"OUI-67268", "\n"+
                      "Les patches \"{0}\" ont été appliqués à l''aide de l''option \"runSql\". Toutefois, le \"{1}\" de ce patch\n"+
                      "est utilisé sans l''option \"runSql\". OPatch ignorera les modifications SQL des instances de base de données.\n"+
                      "Ces modifications pourront être effectuées au terme de l''application des patches, via \"opatch util rollbackSql\"."
        },
        {"OUI-67269", "\n"+
                      "Exécution des actions différées pour \"{0}\"..."
        },
        {"OUI-67267", "\n"+
                      "Les patches \"{0}\" ont été appliqués à l''aide de l''option \"runSql\". Toutefois, le \"{1}\" de ce patch \n"+                                  
                      "est utilisé sans l''option \"runSql\". OPatch ne peut pas poursuivre l''opération car \n"+                    
                      "des modifications ont été apportées lors de l''application. \n"+                             
                      "Appelez OPatch avec l''option \"runSql\" et avec \"connectString\".\n"+
                      "Vous pouvez également l''appeler avec l''option \"-force\" pour ignorer cette validation."
        },
        {"OUI-67270", "OPatch n''a pas trouvé la commande obligatoire ''{0}'' dans le fichier de propriétés ({1})"}
    };

}
