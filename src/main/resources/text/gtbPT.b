English
Polski
Español
Français
Italiano
Português
-
Sim
Não
Som?
Carregando...
Pressione uma tecla
Jogo rápido
Jogar
Opções
Recordes
Ajuda
Mais jogos
Vibração
Idioma
Reiniciar
Apagar todos os dados salvos?
Todos os dados salvos foram apagados.
Controles
Como jogar
Sobre
Cima (2)
Atirar (5)
Baixo (8)
Esquerda (4)
Direita (6)
4/6 move, 5 atira
Atire esferas na corrente. Três ou mais da mesma cor desaparecem. Pegue os itens que caem. Elimine a corrente antes que ela chegue ao fim do caminho.
Loop Quest. Um jogo de quebra-cabeça em que você atira esferas. Versão 1.0.
Continuar
-
Menu principal
Jogar
Espaço vazio 1
Espaço vazio 2
Espaço vazio 3
Espaço vazio 4
-
-
Apagar
Apagar este espaço?
O espaço foi apagado.
Teclas 0-9 escrevem, * apaga, tecla esquerda confirma
Digite seu nome
Alexandria
Gizé
Saqqara
Dendera
Tebas
Abu Simbel
Fácil
Normal
Difícil
Dificuldade
Nível concluído!
Pressione 5 para começar
Farol de Alexandria
Pirâmides de Gizé
Pirâmide de Saqqara
Templo de Dendera
Templos de Tebas
Templos de Abu Simbel
Mapa
Sair
Pausa
Voltar ao menu principal?
Sair do jogo?
Você perdeu! Tentar de novo?
Parabéns! Você restaurou todas as maravilhas do Nilo.
Combinações de
Maior corrente
Pontuação
A corrente fica mais lenta por um tempo.
A corrente para por um tempo.
Sua próxima esfera combina com qualquer cor.
Sua próxima esfera explode as esferas ao redor.
A corrente fica mais rápida por um tempo.
A corrente pisca por um tempo.
Itens
Lento
Parar
Curinga
Bomba
Acelerar
Piscar
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
-
