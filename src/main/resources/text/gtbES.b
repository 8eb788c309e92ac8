English
Polski
Español
Français
Italiano
Português
-
Sí
No
¿Sonido?
Cargando...
Pulsa una tecla
Partida rápida
Jugar
Opciones
Récords
Ayuda
Más juegos
Vibración
Idioma
Reiniciar
¿Borrar todos los datos guardados?
Se han borrado todos los datos guardados.
Controles
Cómo jugar
Acerca de
Arriba (2)
Disparo (5)
Abajo (8)
Izquierda (4)
Derecha (6)
4/6 mover, 5 disparar
Dispara esferas a la cadena. Tres o más del mismo color desaparecen. Recoge los objetos que caen. Elimina la cadena antes de que llegue al final del camino.
Loop Quest. Un juego de puzle en el que disparas esferas. Versión 1.0.
Continuar
-
Menú principal
Jugar
Ranura vacía 1
Ranura vacía 2
Ranura vacía 3
Ranura vacía 4
-
-
Borrar
¿Borrar esta ranura?
La ranura se ha borrado.
Teclas 0-9 escriben, * borra, tecla izquierda acepta
Escribe tu nombre
Alejandría
Guiza
Saqqara
Dendera
Tebas
Abu Simbel
Fácil
Normal
Difícil
Dificultad
¡Nivel superado!
Pulsa 5 para empezar
Faro de Alejandría
Pirámides de Guiza
Pirámide de Saqqara
Templo de Dendera
Templos de Tebas
Templos de Abu Simbel
Mapa
Salir
Pausa
¿Volver al menú principal?
¿Salir del juego?
¡Has perdido! ¿Otra vez?
¡Enhorabuena! Has restaurado todas las maravillas del Nilo.
Combinaciones de
Cadena más larga
Puntos
La cadena avanza más despacio durante un rato.
La cadena se detiene durante un rato.
Tu próxima esfera combina con cualquier color.
Tu próxima esfera hace estallar las esferas de alrededor.
La cadena avanza más rápido durante un rato.
La cadena parpadea durante un rato.
Objetos
Lento
Parada
Comodín
Bomba
Acelerar
Parpadeo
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
