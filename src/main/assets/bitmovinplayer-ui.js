/* Placeholder script of the player UI (bitmovinplayer-ui.js named by StyleConfiguration). */
