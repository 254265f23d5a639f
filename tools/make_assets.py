#!/usr/bin/env python3
"""Makes the placeholder assets: src/main/assets/piano_guide.mid (a three-bar piece for both
hands with a chord and a sustain pedal) and src/main/assets/piano/<note>.pcm, one plain decaying
tone per piano key (MIDI 21..108) as 8-bit unsigned mono PCM at 11025 Hz, the format
PianoAudioTrack plays. Standard library only; run from anywhere."""
import math
import os
import struct

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
TPQ = 480
SAMPLE_RATE = 11025
SECONDS = 0.2


def variable(value):
    out = [value & 0x7F]
    value >>= 7
    while value:
        out.insert(0, (value & 0x7F) | 0x80)
        value >>= 7
    return bytes(out)


def track(events):
    """events: (tick, event bytes with status) in any order; written with delta times, running
    status for repeated channel statuses, and an end of track."""
    data, last, status = b"", 0, None
    for tick, event in sorted(events, key=lambda e: e[0]):
        if event[0] == status:
            event = event[1:]
        else:
            status = event[0] if event[0] < 0xF0 else None
        data += variable(tick - last) + event
        last = tick
    data += variable(0) + b"\xff\x2f\x00"
    return b"MTrk" + struct.pack(">I", len(data)) + data


def notes(channel, items):
    """items: (start beat, length in beats, notes). Note-offs are note-ons with velocity 0 and
    come before note-ons of the same tick."""
    events = []
    for start, length, pitches in items:
        for pitch in pitches:
            events.append((int(start * TPQ), bytes([0x90 | channel, pitch, 80])))
            events.append((int((start + length) * TPQ), bytes([0x90 | channel, pitch, 0])))
    return sorted(events, key=lambda e: (e[0], e[1][2]))


def midi():
    conductor = track([
        (0, b"\xff\x58\x04\x04\x02\x18\x08"),                 # 4/4
        (0, b"\xff\x51\x03" + struct.pack(">I", 500000)[1:]),  # 120 bpm
        (8 * TPQ, b"\xff\x51\x03" + struct.pack(">I", 600000)[1:]),  # 100 bpm from bar 3
    ])
    right = track(notes(0, [
        (0, 1, [72]), (1, 1, [74]), (2, 1, [76]), (3, 1, [77]),
        (4, 2, [79]), (6, 2, [76]),
        (8, 4, [72, 76, 79]),
    ]))
    left = track(notes(1, [(0, 4, [48]), (4, 4, [43]), (8, 4, [48])]) + [
        (0, b"\xb1\x40\x7f"), (4 * TPQ - 10, b"\xb1\x40\x00"),  # sustain pedal over bar 1
    ])
    header = b"MThd" + struct.pack(">IHHH", 6, 1, 3, TPQ)
    with open(os.path.join(ASSETS, "piano_guide.mid"), "wb") as f:
        f.write(header + conductor + right + left)


def samples():
    folder = os.path.join(ASSETS, "piano")
    os.makedirs(folder, exist_ok=True)
    count = int(SAMPLE_RATE * SECONDS)
    for note in range(21, 109):
        frequency = 440.0 * 2 ** ((note - 69) / 12)
        data = bytes(
            128 + int(90 * math.exp(-12 * i / count) * math.sin(2 * math.pi * frequency * i / SAMPLE_RATE))
            for i in range(count))
        with open(os.path.join(folder, "%d.pcm" % note), "wb") as f:
            f.write(data)


if __name__ == "__main__":
    os.makedirs(ASSETS, exist_ok=True)
    midi()
    samples()
