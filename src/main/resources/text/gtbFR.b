English
Polski
Español
Français
Italiano
Português
-
Oui
Non
Son ?
Chargement...
Appuyez sur une touche
Partie rapide
Jouer
Options
Records
Aide
Plus de jeux
Vibration
Langue
Réinitialiser
Effacer toutes les données ?
Toutes les données ont été effacées.
Commandes
Comment jouer
À propos
Haut (2)
Tir (5)
Bas (8)
Gauche (4)
Droite (6)
4/6 déplacer, 5 tirer
Tirez des sphères dans la chaîne. Trois ou plus de la même couleur disparaissent. Attrapez les objets qui tombent. Videz la chaîne avant qu'elle n'atteigne la fin du chemin.
Loop Quest. Un jeu de réflexion où l'on tire des sphères. Version 1.0.
Continuer
-
Menu principal
Jouer
Partie vide 1
Partie vide 2
Partie vide 3
Partie vide 4
-
-
Effacer
Effacer cette partie ?
La partie a été effacée.
0-9 pour écrire, * pour effacer, touche gauche pour valider
Entrez votre nom
Alexandrie
Gizeh
Saqqarah
Dendérah
Thèbes
Abou Simbel
Facile
Normal
Difficile
Difficulté
Niveau terminé !
Appuyez sur 5 pour jouer
Phare d'Alexandrie
Pyramides de Gizeh
Pyramide de Saqqarah
Temple de Dendérah
Temples de Thèbes
Temples d'Abou Simbel
Carte
Quitter
Pause
Revenir au menu principal ?
Quitter le jeu ?
Perdu ! Réessayer ?
Félicitations ! Vous avez restauré toutes les merveilles du Nil.
Combinaisons de
Plus longue chaîne
Score
Ralentit la chaîne pendant un moment.
Arrête la chaîne pendant un moment.
Votre prochaine sphère va avec toutes les couleurs.
Votre prochaine sphère fait exploser les sphères autour d'elle.
Accélère la chaîne pendant un moment.
La chaîne clignote pendant un moment.
Objets
Ralenti
Arrêt
Joker
Bombe
Accélération
Clignotement
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
