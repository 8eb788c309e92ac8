English
Polski
Español
Français
Italiano
Português
-
Tak
Nie
Dźwięk?
Wczytywanie...
Naciśnij klawisz
Szybka gra
Graj
Opcje
Rekordy
Pomoc
Więcej gier
Wibracje
Język
Resetuj
Usunąć wszystkie zapisane dane?
Wszystkie zapisane dane zostały usunięte.
Sterowanie
Zasady gry
O grze
Góra (2)
Strzał (5)
Dół (8)
Lewo (4)
Prawo (6)
4/6 ruch, 5 strzał
Strzelaj kulami w łańcuch. Co najmniej trzy kule w jednym kolorze znikają. Łap spadające przedmioty. Zniszcz łańcuch, zanim dotrze do końca ścieżki.
Loop Quest. Gra logiczna, w której strzelasz kulami. Wersja 1.0.
Kontynuuj
-
Menu główne
Graj
Pusty zapis 1
Pusty zapis 2
Pusty zapis 3
Pusty zapis 4
-
-
Usuń
Usunąć ten zapis?
Zapis został usunięty.
Klawisze 0-9 piszą, * kasuje, lewy klawisz zatwierdza
Wpisz swoje imię
Aleksandria
Giza
Sakkara
Dendera
Teby
Abu Simbel
Łatwy
Normalny
Trudny
Poziom trudności
Poziom ukończony!
Naciśnij 5, aby zacząć
Latarnia w Aleksandrii
Piramidy w Gizie
Piramida w Sakkarze
Świątynia w Denderze
Świątynie w Tebach
Świątynie Abu Simbel
Mapa
Wyjście
Pauza
Wrócić do menu głównego?
Wyjść z gry?
Przegrana! Spróbować ponownie?
Gratulacje! Wszystkie cuda Nilu zostały odbudowane.
Dopasowania po
Najdłuższy łańcuch
Wynik
Spowalnia łańcuch na pewien czas.
Zatrzymuje łańcuch na pewien czas.
Następna kula pasuje do każdego koloru.
Następna kula wysadza kule wokół siebie.
Przyspiesza łańcuch na pewien czas.
Łańcuch miga przez pewien czas.
Przedmioty
Spowolnienie
Stop
Dżoker
Bomba
Przyspieszenie
Miganie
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
