package gardazo.voicemodem;

/**
 * Audio link with the codec in FSK mode (0).
 */
public class POSFsk extends POSAudio {

    public POSFsk() {
        codec.setMode(0);
    }
}
