English
Polski
Español
Français
Italiano
Português
-
Sì
No
Audio?
Caricamento...
Premi un tasto
Partita rapida
Gioca
Opzioni
Record
Aiuto
Altri giochi
Vibrazione
Lingua
Azzera
Cancellare tutti i dati salvati?
Tutti i dati salvati sono stati cancellati.
Comandi
Come si gioca
Informazioni
Su (2)
Spara (5)
Giù (8)
Sinistra (4)
Destra (6)
4/6 muovi, 5 spara
Spara le sfere nella catena. Tre o più dello stesso colore spariscono. Raccogli gli oggetti che cadono. Elimina la catena prima che arrivi alla fine del percorso.
Loop Quest. Un rompicapo in cui si sparano sfere. Versione 1.0.
Continua
-
Menu principale
Gioca
Slot vuoto 1
Slot vuoto 2
Slot vuoto 3
Slot vuoto 4
-
-
Cancella
Cancellare questo slot?
Lo slot è stato cancellato.
Tasti 0-9 scrivono, * cancella, tasto sinistro conferma
Inserisci il nome
Alessandria
Giza
Saqqara
Dendera
Tebe
Abu Simbel
Facile
Normale
Difficile
Difficoltà
Livello superato!
Premi 5 per iniziare
Faro di Alessandria
Piramidi di Giza
Piramide di Saqqara
Tempio di Dendera
Templi di Tebe
Templi di Abu Simbel
Mappa
Esci
Pausa
Tornare al menu principale?
Uscire dal gioco?
Hai perso! Riprovare?
Complimenti! Hai restaurato tutte le meraviglie del Nilo.
Combinazioni da
Catena più lunga
Punteggio
Rallenta la catena per un po'.
Ferma la catena per un po'.
La prossima sfera va bene con ogni colore.
La prossima sfera fa esplodere le sfere vicine.
Accelera la catena per un po'.
La catena lampeggia per un po'.
Oggetti
Rallenta
Stop
Jolly
Bomba
Accelera
Lampeggio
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
