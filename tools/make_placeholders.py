#!/usr/bin/env python3
"""Makes the app's placeholder art and drum samples (plain solid shapes and tones, no real art).

Run from the repository root: python3 tools/make_placeholders.py
Writes src/main/res/drawable-nodpi, drawable, mipmap and raw files, which are committed.
"""
import math, os, struct, wave, zlib

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res')

def png(folder, name, w, h, colour_at):
    """colour_at(x, y) -> (r, g, b, a); written as an 8-bit RGBA PNG."""
    rows = b''.join(b'\0' + b''.join(bytes(colour_at(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    os.makedirs(os.path.join(RES, folder), exist_ok=True)
    with open(os.path.join(RES, folder, name + '.png'), 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

def rgb(hex_colour, alpha=255):
    return tuple(int(hex_colour[i:i + 2], 16) for i in (0, 2, 4)) + (alpha,)

def tint(colour, amount):  # amount 0 keeps the colour, 1 gives white; below 0 darkens
    return tuple(int(c + (255 - c) * amount) if amount >= 0 else int(c * (1 + amount)) for c in colour[:3]) + colour[3:]

def solid(colour):
    return lambda x, y: colour

def oval(w, h, colour_for_row=None, colour=None):
    def at(x, y):
        inside = ((x + .5 - w / 2) / (w / 2)) ** 2 + ((y % h + .5 - h / 2) / (h / 2)) ** 2 <= 1
        return (colour_for_row(y // h) if colour_for_row else colour) if inside else (0, 0, 0, 0)
    return at

def stacked(frame_w, frame_h, frames, base):  # sprite sheet: frames stacked vertically, each an oval, later frames lighter
    return frame_w, frame_h * frames, oval(frame_w, frame_h, lambda i: tint(base, 0.6 * i / max(frames - 1, 1)))

def halves(released, pressed, h):  # top half released, bottom half pressed
    return lambda x, y: released if y < h // 2 else pressed

# drum parts: image name, frame size, frame count, button name, colour
DRUMS = [('cymbal_left', 64, 16, 21, 'cymbal_left', 'FFC107'), ('cymbal_right', 64, 16, 21, None, 'FF9800'),
         ('ride_cymbal', 72, 18, 21, 'ride', 'CDDC39'), ('hi_hat_close', 80, 16, 9, 'hhclose', '00BCD4'),
         ('hi_hat_open', 80, 16, 9, 'hhopen', '009688'), ('snare', 48, 32, 2, 'snare', 'F44336'),
         ('snare_ride', 48, 32, 2, 'snareride', 'E91E63'), ('rack_tom_left', 40, 28, 2, 'racktom_left', '3F51B5'),
         ('rack_tom_right', 40, 28, 2, 'racktom_right', '2196F3'), ('floor_tom', 52, 36, 2, 'floortom', '9C27B0'),
         ('kick', 72, 60, 10, 'kick', '795548'), ('tambourine_item', 24, 24, 1, None, '8BC34A')]
for name, fw, fh, frames, button, colour in DRUMS:
    png('drawable-nodpi', 'drum_image_' + name, *stacked(fw, fh, frames, rgb(colour)))
    if button:
        png('drawable-nodpi', 'drum_button_%s_up' % button, 48, 48, solid(rgb(colour)))
        png('drawable-nodpi', 'drum_button_%s_down' % button, 48, 48, solid(tint(rgb(colour), -0.5)))
png('drawable-nodpi', 'drum_background', 320, 200, solid(rgb('37474F')))
png('drawable-nodpi', 'foot_board', 40, 60, halves(rgb('9E9E9E'), rgb('FF7043'), 60))
for sign in range(21, 109):  # 88 keys: white and black, released on top, pressed below
    if sign % 12 in (1, 3, 6, 8, 10):
        png('drawable-nodpi', 'piano_key_%d' % sign, 7, 110, halves(rgb('212121'), rgb('0277BD'), 110))
    else:
        png('drawable-nodpi', 'piano_key_%d' % sign, 11, 170, halves(rgb('FAFAFA'), rgb('81D4FA'), 170))
for name, colour in [('left_1_finger', '1E88E5'), ('left_2_finger', '90CAF9'), ('right_1_finger', 'E53935'), ('right_2_finger', 'EF9A9A')]:
    png('drawable', name, 48, 48, oval(48, 48, colour=rgb(colour)))
png('drawable', 'svg_cover', 64, 64, solid(rgb('E0E0E0')))
png('drawable', 'svg_error_cover', 64, 64, solid(rgb('EF9A9A')))
png('drawable', 'svg_video_cover', 64, 36, solid(rgb('B0BEC5')))
png('drawable', 'svg_default_avator', 64, 64, oval(64, 64, colour=rgb('90A4AE')))
png('mipmap', 'logo_with_background', 96, 96, solid(rgb('FF5722')))
png('mipmap', 'ic_launcher', 48, 48, oval(48, 48, colour=rgb('FF5722')))

# drum samples: a short decaying tone per part, pitch from its MIDI sign; timbre suffix is TimbreEnum.ONE's sign
os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
for sign in (21, 36, 37, 38, 42, 43, 45, 46, 47, 49, 53, 57):
    rate, frequency = 8000, 440 * 2 ** ((sign - 45) / 12)
    with wave.open(os.path.join(RES, 'raw', 'drum_%d_1.wav' % sign), 'wb') as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(rate)
        w.writeframes(b''.join(struct.pack('<h', int(12000 * math.exp(-i / 400) * math.sin(2 * math.pi * frequency * i / rate)))
                               for i in range(rate // 5)))
