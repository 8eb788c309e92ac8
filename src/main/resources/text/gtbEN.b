English
Polski
Español
Français
Italiano
Português
-
Yes
No
Sound?
Loading...
Press any key
Quick game
Play
Options
Records
Help
More games
Vibration
Language
Reset
Delete all saved data?
All saved data has been deleted.
Controls
How to play
About
Up (2)
Fire (5)
Down (8)
Left (4)
Right (6)
4/6 move, 5 fires
Shoot spheres into the chain. Three or more of one colour vanish. Catch falling items. Clear the chain before it reaches the end of the path.
Loop Quest. A sphere-shooting puzzle game. Version 1.0.
Continue
-
Main menu
Play
Empty slot 1
Empty slot 2
Empty slot 3
Empty slot 4
-
-
Delete
Delete this slot?
The slot has been deleted.
Keys 0-9 type, * deletes, left soft key accepts
Enter your name
Alexandria
Giza
Saqqara
Dendera
Thebes
Abu Simbel
Easy
Normal
Hard
Difficulty
Level complete!
Press 5 to start
Lighthouse of Alexandria
Pyramids of Giza
Step Pyramid of Saqqara
Temple of Dendera
Temples of Thebes
Temples of Abu Simbel
Map
Exit
Pause
Back to the main menu?
Exit the game?
You lost! Try again?
Congratulations! You have restored all the wonders of the Nile.
Matches of
Longest chain
Score
Slows the chain down for a while.
Stops the chain for a while.
Your next sphere matches any colour.
Your next sphere blows up the spheres around it.
Speeds the chain up for a while.
The chain blinks for a while.
Items
Slow
Stop
Wildcard
Bomb
Speed up
Blink
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
