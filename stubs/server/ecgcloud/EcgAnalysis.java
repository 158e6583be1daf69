/*
 * Part of the ECG cloud stand-in (see EcgCloud): the figures of a report, measured on a single-lead
 * recording of signed 16-bit little-endian samples in microvolts at 250 samples per second (the
 * layout the ECG device SDK stand-in records). The rule:
 * - Baseline: the 1 s moving average is subtracted.
 * - R peaks: local maxima above half the largest value, at least 250 ms apart.
 * - HR = 60 / mean RR (bpm); SDNN = standard deviation of the RR intervals (ms).
 * - Mean beat: the average of the recorded samples from 0.25 s before to 0.6 s after each R peak,
 *   but no further than 90 % of the mean RR, so that the next beat's QRS stays out;
 *   its baseline is its median. QRS onset and end: the first and the last point within 100 ms of
 *   the R peak that lie more than 5 % of the R height off the baseline. T wave: the largest
 *   deviation from the baseline from 40 ms after the QRS on; T end: where it falls back under
 *   10 % of that deviation. QRS = end - onset; QT = T end - QRS onset; QTc = QT / sqrt(mean RR in
 *   s) (Bazett).
 * - PSI (stress index) = AMo / (2 * Mo * MxDMn) over the RR intervals in 50 ms bins: Mo the modal
 *   interval (s), AMo the share of intervals in that bin (%), MxDMn the longest minus the shortest (s).
 * - stopLight: 3 (red) when HR < 40 or > 150 or QTc > 500; 1 (green) when HR 60-100, QTc <= 450
 *   and QRS <= 120; else 2 (yellow).
 */
package ecgcloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EcgAnalysis {

    public static final int SAMPLE_RATE = 250;

    public final double seconds;
    public final int beats;
    public final int hr;
    public final int sdnn;
    public final int qrs;
    public final int qtc;
    public final int psi;
    public final int stopLight;

    /** Measures a recording; throws IllegalArgumentException when it holds fewer than three beats. */
    public EcgAnalysis(byte[] record) {
        int n = record.length / 2;
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = (short) ((record[2 * i] & 0xff) | (record[2 * i + 1] << 8));
        }
        seconds = n / (double) SAMPLE_RATE;
        double[] y = minusBaseline(x);
        List<Integer> peaks = rPeaks(y);
        if (peaks.size() < 3) {
            throw new IllegalArgumentException("no heartbeat found in " + seconds + " s of record");
        }
        beats = peaks.size();
        double[] rr = new double[peaks.size() - 1];
        double mean = 0;
        for (int i = 0; i < rr.length; i++) {
            rr[i] = (peaks.get(i + 1) - peaks.get(i)) / (double) SAMPLE_RATE;
            mean += rr[i] / rr.length;
        }
        double var = 0;
        for (double r : rr) {
            var += (r - mean) * (r - mean) / rr.length;
        }
        hr = (int) Math.round(60 / mean);
        sdnn = (int) Math.round(1000 * Math.sqrt(var));
        psi = (int) Math.round(stressIndex(rr));

        int[] qrsQt = meanBeat(x, peaks, mean);
        qrs = qrsQt[0];
        qtc = (int) Math.round(qrsQt[1] / Math.sqrt(mean));
        if (hr < 40 || hr > 150 || qtc > 500) {
            stopLight = 3;
        } else if (hr >= 60 && hr <= 100 && qtc <= 450 && qrs <= 120) {
            stopLight = 1;
        } else {
            stopLight = 2;
        }
    }

    /** One line saying what the figures show. */
    public String findings() {
        String rate = hr < 60 ? "slow heart rate" : hr > 100 ? "fast heart rate" : "heart rate in the normal range";
        return beats + " beats in " + Math.round(seconds) + " s, " + rate
                + (qtc > 450 ? ", long QTc" : "") + (qrs > 120 ? ", wide QRS" : "");
    }

    private static double[] minusBaseline(double[] x) {
        int half = SAMPLE_RATE / 2;
        double[] prefix = new double[x.length + 1];
        for (int i = 0; i < x.length; i++) {
            prefix[i + 1] = prefix[i] + x[i];
        }
        double[] y = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            int from = Math.max(0, i - half);
            int to = Math.min(x.length, i + half + 1);
            y[i] = x[i] - (prefix[to] - prefix[from]) / (to - from);
        }
        return y;
    }

    private static List<Integer> rPeaks(double[] y) {
        double max = 0;
        for (double v : y) {
            max = Math.max(max, v);
        }
        int refractory = SAMPLE_RATE / 4;
        List<Integer> peaks = new ArrayList<>();
        for (int i = 1; i + 1 < y.length; i++) {
            if (y[i] <= max / 2 || y[i] < y[i - 1] || y[i] <= y[i + 1]) {
                continue;
            }
            int last = peaks.isEmpty() ? -refractory : peaks.get(peaks.size() - 1);
            if (i - last >= refractory) {
                peaks.add(i);
            } else if (y[i] > y[last]) {
                peaks.set(peaks.size() - 1, i);
            }
        }
        return peaks;
    }

    /** {QRS ms, QT ms} measured on the mean beat. */
    private static int[] meanBeat(double[] x, List<Integer> peaks, double meanRr) {
        int pre = SAMPLE_RATE / 4;
        int post = Math.min(SAMPLE_RATE * 3 / 5, (int) (0.9 * meanRr * SAMPLE_RATE));
        double[] m = new double[pre + post];
        int count = 0;
        for (int p : peaks) {
            if (p - pre < 0 || p + post > x.length) {
                continue;
            }
            for (int j = 0; j < m.length; j++) {
                m[j] += x[p - pre + j];
            }
            count++;
        }
        if (count == 0) {
            return new int[]{0, 0};
        }
        for (int j = 0; j < m.length; j++) {
            m[j] /= count;
        }
        double[] sorted = m.clone();
        Arrays.sort(sorted);
        double base = sorted[sorted.length / 2];
        double r = Math.abs(m[pre] - base);
        int window = SAMPLE_RATE / 10;
        int onset = pre;
        int end = pre;
        for (int j = pre - window; j <= pre + window; j++) {
            if (Math.abs(m[j] - base) > r / 20) {
                onset = Math.min(onset, j);
                end = Math.max(end, j);
            }
        }
        int tPeak = end;
        for (int j = end + SAMPLE_RATE / 25; j < m.length; j++) {
            if (Math.abs(m[j] - base) > Math.abs(m[tPeak] - base)) {
                tPeak = j;
            }
        }
        int tEnd = tPeak;
        while (tEnd + 1 < m.length && Math.abs(m[tEnd] - base) >= Math.abs(m[tPeak] - base) / 10) {
            tEnd++;
        }
        return new int[]{(end - onset) * 1000 / SAMPLE_RATE, (tEnd - onset) * 1000 / SAMPLE_RATE};
    }

    /** Baevsky's stress index of the RR intervals (s), in 50 ms bins. */
    private static double stressIndex(double[] rr) {
        double min = rr[0];
        double max = rr[0];
        int[] bins = new int[64];
        for (double r : rr) {
            min = Math.min(min, r);
            max = Math.max(max, r);
            bins[Math.min(bins.length - 1, (int) (r / 0.05))]++;
        }
        int mode = 0;
        for (int b = 1; b < bins.length; b++) {
            if (bins[b] > bins[mode]) {
                mode = b;
            }
        }
        double mo = (mode + 0.5) * 0.05;
        double amo = 100.0 * bins[mode] / rr.length;
        return amo / (2 * mo * Math.max(max - min, 1.0 / SAMPLE_RATE));
    }
}
